/*
 * Relays an update request to UpdaterService. getIntent builds an explicit broadcast carrying an
 * optional update slot type. When rotation is allowed, onReceive takes the application's update
 * wake lock, copies that type onto a service intent and starts the service.
 */
package ru.brivora.receivers

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.domain.UpdateSlotType
import ru.brivora.services.UpdaterService

@AndroidEntryPoint
class UpdaterServiceReceiver : Hilt_UpdaterServiceReceiver() {
    @Inject lateinit var prefs: SharedProperties

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val application = context.applicationContext as RetailRotorApplication
        if (!RetailRotorApplication.isRotationAllowed(prefs)) {
            return
        }
        application.AcquireUpdateWakeLock()
        val updaterServiceIntent =
            packUpdateTypeExtra(Intent(context, UpdaterService::class.java), extractUpdateTypeExtra(intent))
        application.startService(updaterServiceIntent)
    }

    companion object {
        const val START_UPDATE_ID = -17957139
        const val START_UPDATE = "ru.brivora.START_UPDATE"

        // used for packing extra params into intent
        const val UPDATE_TYPE_EXTRA = "ru.brivora.update_type"

        private const val TAG = ".UpdaterServiceReceiver"
        fun packUpdateTypeExtra(i: Intent, type: UpdateSlotType?): Intent {
            // The type is sent as its ordinal, so enum order must stay stable; a null type is sent
            // as -1, which extractUpdateTypeExtra reads back as null.
            return i.putExtra(UPDATE_TYPE_EXTRA, type?.ordinal ?: -1)
        }

        fun extractUpdateTypeExtra(i: Intent): UpdateSlotType? {
            // A missing extras bundle and a missing key both give -1, which means null.
            val ordinal = i.extras?.getInt(UPDATE_TYPE_EXTRA, -1) ?: -1

            // Any other value indexes values() directly, so ordinal 0 maps back to the first
            // declared constant.
            return if (ordinal == -1) null else UpdateSlotType.values()[ordinal]
        }

        fun getIntent(ctx: Context, type: UpdateSlotType?): Intent {
            // The custom action together with setClass makes the broadcast explicit, so it is
            // delivered only to this receiver.
            val i = Intent(START_UPDATE)
            i.setClass(ctx, UpdaterServiceReceiver::class.java)
            packUpdateTypeExtra(i, type)
            return i
        }
    }
}
