/*
 * Declares only companion constants: intent action and extra names in the ru.brivora namespace,
 * plus three timing periods in milliseconds. Other code refers to these names so that senders and
 * receivers agree on the same strings.
 */
package ru.brivora.activities

class VideoScreen {
    companion object {
        const val TAG = "VideoScreen"
        const val WIFI_CONNECT_FAILED = "ru.brivora.WIFI_CONNECT_FAILED"
        const val START_PRICELIST_EXTRA = "ru.brivora.START_PRICELIST_EXTRA"
        const val PLAY_VIDEO = "ru.brivora.PLAY_VIDEO"
        const val CLOSE_VIDEO = "ru.brivora.CLOSE_VIDEO"
        const val SET_BRIGHTNESS = "ru.brivora.SET_BRIGHTNESS"
        const val REMOVE_APP_EXTRA = "ru.brivora.REMOVE_APP_EXTRA"

        /**
         * These are periods in milliseconds, so 5000L is 5 seconds, 10000L is 10 seconds and 2000L
         * is 2 seconds.
         */
        const val MOVE_ELEMENTS_MSECS = 5000L
        const val SYSTEM_CHECK_EVERY_MSECS = 10000L
        const val HIDE_SYSTEM_UI_EVERY_MSECS = 2000L

        /**
         * Content updates have started, success and failed actions, while info updates have only
         * started and finished.
         */
        const val CONTENT_UPDATE_STARTED = "ru.brivora.CONTENT_UPDATE_STARTED"
        const val CONTENT_UPDATE_SUCCESS = "ru.brivora.CONTENT_UPDATE_SUCCESS"
        const val CONTENT_UPDATE_FAILED = "ru.brivora.CONTENT_UPDATE_FAILED"
        const val INFO_UPDATE_STARTED = "ru.brivora.INFO_UPDATE_STARTED"
        const val INFO_UPDATE_FINISHED = "ru.brivora.INFO_UPDATE_FINISHED"
    }
}
