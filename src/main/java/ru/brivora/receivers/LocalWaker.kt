/*
 * Brings the device back to the RetailRotor screen when a broadcast arrives and stored settings
 * allow rotation. onReceive checks that setting, and wake then notifies PowerConnectionService and
 * stops early if the screen is already on or saving is still active. Otherwise it cancels pending
 * alarms, disables the keyguard and holds a full wake lock that turns the screen on. Last it
 * starts the content and power services and the main activity. Waker reaches this receiver through
 * the BOOTSTRAP action.
 */
package ru.brivora.receivers

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.alarm.AlarmUtils
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.services.ContentManagerService
import ru.brivora.services.PowerConnectionService
import ru.brivora.utils.ScreenChecker

@AndroidEntryPoint
class LocalWaker : Hilt_LocalWaker() {
    @Inject
    lateinit var energySaver: PowerConnectionService

    @Inject
    lateinit var screenChecker: ScreenChecker

    @Inject
    lateinit var prefs: SharedProperties

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.d(TAG, "onReceive ${intent.action}")
        // The check reads a fresh SharedProperties built on this context, not the injected prefs
        // field; if rotation is not allowed, the broadcast ends without any wakeup.
        with(SharedProperties(context)) {
            if (!RetailRotorApplication.isRotationAllowed(this)) {
                return
            }
        }
        wake(context)
    }

    fun wake(context: Context) {
        // notify power connection service
        energySaver.onWakeup()

        // if screen is on, no need to manage locks etc
        if (screenChecker.isScreenOn()) {
            return
        }

        // if still is in OFF stage from PowerConnectionService's point of view, no need to perform anything
        if (energySaver.isSavingActivated()) {
            return
        }

        // cancel any remaining RetailRotor's alarms
        AlarmUtils.cancelAlarm(context)

        // disable lockscreen
        @Suppress("DEPRECATION")
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The lock object is local and is not reenabled within this method.
        val keyguardLock = keyguardManager.newKeyguardLock(TAG)
        keyguardLock.disableKeyguard()

        // turn the screen on
        @Suppress("DEPRECATION")
        var powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        @Suppress("DEPRECATION")
        val newWakeLock = powerManager.newWakeLock(

            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            TAG
        )
        // The 10000 ms timeout releases the wake lock by itself after ten seconds, since nothing
        // here calls release.
        newWakeLock.acquire(10000)

        // spawn required services
        context.startService(Intent(context, ContentManagerService::class.java))
        context.startService(Intent(context, PowerConnectionService::class.java))
        context.startActivity(RetailRotorActivity.getIntent(context, true))
    }

    companion object {
        const val TAG = "brivora:LocalWaker"
        /**
         * Action that Waker.wake sets on its explicit broadcast to this receiver; onReceive logs
         * the action but does not check it.
         */
        const val BOOTSTRAP = "ru.brivora.WAKE_BOOTSTRAP"
    }
}
