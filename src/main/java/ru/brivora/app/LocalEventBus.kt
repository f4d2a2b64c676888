/*
 * Sends in-process broadcasts through LocalBroadcastManager. Each helper builds an Intent with a
 * fixed or caller-given action and puts extras under fixed keys. Receivers registered for those
 * actions, such as through LocalEventReceiverManager or LocalEventFlow, get the intents only
 * inside this app process. All helpers live in the companion object and take their own Context, so
 * they can be called without an injected instance. sendNoVideoEvent and sendPlayVideoEvent both
 * use VideoScreen.PLAY_VIDEO, and receivers tell them apart by the no_content extra.
 */
package ru.brivora.app

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ru.brivora.activities.VideoScreen
import ru.brivora.domain.Content

class LocalEventBus @Inject constructor(@ApplicationContext private val ctx: Context) {
    companion object {
        /**
         * Sends the bare action with no extras, for events whose receivers need only the action
         * name.
         */
        fun sendEvent(context: Context, action: String) {
            Intent().apply {
                this.action = action
            }.also { intent ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        /**
         * The id extra is stored as a Long, so receivers must read it with a Long getter.
         */
        fun sendSaveContentEvent(context: Context, id: Long) {
            Intent("ru.brivora.SAVE_CONTENT").apply {
                this.putExtra("id", id)
            }.also { intent ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        fun sendCleanupAndReorderEvent(context: Context, idsOrdered: List<Long>) {
            Intent("ru.brivora.CLEANUP_IDS").apply {
                // The list becomes a LongArray in the same order, so receivers read it back with
                // getLongArrayExtra.
                this.putExtra("ids", idsOrdered.toLongArray())
            }.also { intent ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        /**
         * The action comes from the caller, so one helper serves any logo event that carries path,
         * name and override extras.
         */
        fun sendSaveLogoEvent(context: Context, action: String, path: String, name: String, override: Boolean) {
            Intent(action).apply {
                this.putExtra("path", path)
                this.putExtra("name", name)
                this.putExtra("override", override)
            }.also { intent ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        /**
         * Equivalent to sendPlayVideoEvent with noContent true and every optional argument null.
         */
        fun sendNoVideoEvent(context: Context) {
            Intent(VideoScreen.PLAY_VIDEO).apply {
                this.putExtra("no_content", true)
            }.also { intent ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        fun sendUpdateAvailableEvent(context: Context, name: String, path: String) {
            Intent("ru.brivora.UPDATE_FILE_AVAILABLE_ACTION").apply {
                this.putExtra("ru.brivora.UPDATE_FILE_AVAILABLE_NAME_EXTRA", name)
                this.putExtra("ru.brivora.UPDATE_FILE_AVAILABLE_PATH_EXTRA", path)
            }.also { intent ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        /**
         * Each optional extra is added only when non-null, so receivers see a missing key rather
         * than a null value. Content goes through a Parcelable or Serializable putExtra overload.
         */
        fun sendPlayVideoEvent(context: Context, noContent: Boolean, scheduledContent: Content?, interactiveContent: Content?, startVideoAtMSec: Long?) {
            Intent(VideoScreen.PLAY_VIDEO).apply {
                this.putExtra("no_content", noContent)
                if (scheduledContent != null) {
                    this.putExtra("ru.brivora.scheduled_content", scheduledContent)
                }
                if (startVideoAtMSec != null) {
                    this.putExtra("start_rotation_at", startVideoAtMSec)
                }
                if (interactiveContent != null) {
                    this.putExtra("ru.brivora.interactive_content", interactiveContent)
                }
            }.also { intent ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }
}
