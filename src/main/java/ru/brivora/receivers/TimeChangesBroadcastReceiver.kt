package ru.brivora.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.services.PowerConnectionService
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.datetime.DateUtils

@AndroidEntryPoint
class TimeChangesBroadcastReceiver : Hilt_TimeChangesBroadcastReceiver() {
    @Inject
    lateinit var prefs: SharedProperties

    @Inject
    lateinit var updateScheduler: UpdateScheduler

    @Inject
    lateinit var energySaver: PowerConnectionService

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // In troubleshooting mode time changes are ignored entirely, leaving the now adjustment
        // and the schedules as they were.
        if (prefs.troubleshootingMode.getOr(false)) {
            return
        }

        val app = context.applicationContext as RetailRotorApplication
        // Passing null clears the stored now adjustment, since the system clock it was based on
        // has moved.
        DateUtils.setNowAdjustment(app, null)
        energySaver.onSettingsChanged()
        updateScheduler.rescheduleUpdate(UpdateScheduler.RescheduleUpdateReason.TimeInvalidated)
    }

    /**
     * A new filter each call, covering time and timezone changes, for registering this receiver
     * at runtime. Not the date change, which Android also sends at every local midnight.
     */
    val filter: IntentFilter
        get() = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
}
