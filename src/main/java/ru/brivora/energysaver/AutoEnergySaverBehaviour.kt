/*
 * Turns energy saving on when the device is unplugged and off when it is plugged in, but only
 * while the behaviour is enabled. updateConditions compares the wanted state from
 * deviceShouldSleep with the current one and acts only when they differ. Activation and
 * deactivation show toasts, post or cancel a sticky notification, and write charging events;
 * deactivation also sets up a wakeup. setEnabled drives the same path: enabling re-checks the
 * conditions, and disabling ends any active saving.
 */
package ru.brivora.energysaver

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import ru.brivora.R
import ru.brivora.alarm.AlarmUtils
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.domain.stats.EventType
import ru.brivora.services.PowerConnectionService
import ru.brivora.utils.EventsWriter

class AutoEnergySaverBehaviour @Inject constructor(
    var app: RetailRotorApplication,
    var prefs: SharedProperties,
    var notificationManager: NotificationManager,
    var eventsWriter: EventsWriter,
    var broadcastManager: LocalBroadcastManager
) : EnergySaverBehaviour
{
    private var _isEnabled = false
    private var _isSavingActivated = false
    private var lowPowerModeActivated = false

    // Bound to the main looper, so the toasts can be shown even when updateConditions runs on
    // another thread.
    val handler = Handler(Looper.getMainLooper())

    fun isUpdating(): Boolean {
        return prefs.updating.getOr(true)
    }

    fun activateSaving() {
        handler.post {
            Toast.makeText(app, R.string.energysaver_on, Toast.LENGTH_SHORT).show()
        }

        broadcastManager.sendBroadcast(Intent("ru.brivora.CLOSE_VIDEO"))
        notificationManager.notify(NOTIFICATION_ID, notification)

        // updating counts as true when unset, so with no stored value the CHARGING_OFF event is
        // skipped. The broadcast and notification above have already been sent by then.
        if (isUpdating()) return
        if (prefs.firstTimeRun.getOr(true)) return

        eventsWriter.write(EventType.CHARGING_OFF)
    }

    private val notification: Notification
        private get() {
            val builder = NotificationCompat.Builder(app, "AutoEnergySaverRetailRotor")
                .setGroup("AutoEnergySaver")
                .setContentTitle(app.getString(R.string.energysaver_on))
                .setLights(Color.GREEN, 300, 100)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(android.R.drawable.ic_lock_idle_low_battery)

            val notification = builder.build()
            // The user cannot clear this notification; it goes away only through the cancel in
            // deactivateSaving.
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR

            return notification
        }

    fun deactivateSaving() {
        handler.post {
            Toast.makeText(app, R.string.energysaver_off, Toast.LENGTH_SHORT).show()
        }

        eventsWriter.write(EventType.CHARGING_ON)
        notificationManager.cancel(NOTIFICATION_ID)
        AlarmUtils.setupWakeupSeconds(app, 10)
    }

    override fun isEnabled() = _isEnabled

    override fun setEnabled(value: Boolean) {
        // Repeated calls with the same value return early, so onEnabled and onDisabled run once
        // per real change.
        if (_isEnabled == value)
            return

        _isEnabled = value
        if (value) {
            onEnabled()
        } else {
            onDisabled()
        }
    }

    fun onEnabled() {
        updateConditions()
    }

    fun onDisabled() {
        // isSavingActivated() already reads false here, since the behaviour was just disabled.
        if (_isSavingActivated)
            deactivateSaving()
        _isSavingActivated = false
    }

    override fun updateConditions() {
        // Locking keeps two callers from both seeing the old state and both running
        // activateSaving.
        synchronized(this) {
            if (!isEnabled())
                return

            val sleep = deviceShouldSleep(app)
            // Example: the device is unplugged (sleep is true) and saving is already active, so
            // the method returns without showing the toast or notification again.
            if (sleep == isSavingActivated())
                return

            if (sleep) {
                activateSaving()
            } else {
                deactivateSaving()
            }

            // The state is recorded only after the matching action has run.
            _isSavingActivated = sleep
        }
    }

    // The two thresholds give hysteresis. Below 0.15 the device enters low power mode, and it
    // leaves only at 0.25 or above. At a level of 0.20 it stays in whichever mode it was already
    // in.
    fun batteryLevelThreshold(): Float {
        return if (lowPowerModeActivated) {
            0.25f
        } else {
            0.15f
        }
    }

    override fun lowPowerMode(): Boolean {
        // Each call updates the flag, which sets the threshold the next call compares against.
        this.lowPowerModeActivated = PowerConnectionService.batteryLevel(app) < batteryLevelThreshold()
        return lowPowerModeActivated
    }

    override fun isSavingActivated() = _isSavingActivated && isEnabled()

    companion object {
        private const val TAG = "AutoEnergySaver"
        private const val NOTIFICATION_ID = -554770706

        @JvmStatic
        fun deviceShouldSleep(ctx: Context?): Boolean {
            // With a null context the device is never treated as needing to sleep.
            return if (ctx == null)
                false
            else
                !PowerConnectionService.isPlugged(ctx)
        }
    }
}
