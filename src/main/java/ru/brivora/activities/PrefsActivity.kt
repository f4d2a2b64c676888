/*
 * Declares only companion constants: a log tag, three action strings in the ru.brivora namespace
 * and the integer 25, with no behavior of its own.
 */
package ru.brivora.activities

class PrefsActivity {
    companion object {
        const val TAG = "PrefsActivity"
        const val MANUAL_START_ROTATION_ACTION = "ru.brivora.PrefsActivity.ManualStartRotation"
        const val APK_INSTALLED_ACTION = "ru.brivora.PrefsActivity.APK_INSTALLED_ACTION"
        const val REQUEST_SUGGESTION = "ru.brivora.REQUEST_SUGGESTION"
        const val CLOSE_PREFS_AFTER_IDLE_SEC = 25
    }
}
