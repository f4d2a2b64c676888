/*
 * Reacts to the system broadcast that dreaming (the screensaver) has started: when the automatic
 * energy saver reports itself disabled, it asks AlarmUtils to set up a wakeup, and other actions
 * are only logged.
 */
package ru.brivora.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.alarm.AlarmUtils
import ru.brivora.energysaver.AutoEnergySaverBehaviour

@AndroidEntryPoint
class DreamingStartedReceiver : Hilt_DreamingStartedReceiver() {
    @Inject lateinit var autoBehaviour: AutoEnergySaverBehaviour

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.d(TAG, intent.action.toString())
        // The action is compared as a literal string, so any other action reaching this receiver
        // stops after the log above.
        if (intent.action == "android.intent.action.DREAMING_STARTED") {
            if (!autoBehaviour.isEnabled()) {
                AlarmUtils.setupWakeup(context)
            }
            Log.d(TAG, "Dreaming mode started")
        }
    }

    companion object {
        const val TAG = "DreamingReceiver"
    }
}
