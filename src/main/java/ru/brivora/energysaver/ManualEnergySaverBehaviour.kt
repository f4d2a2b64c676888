/*
 * Switches the device into and out of a scheduled power-saving state, using two stored HH:mm times
 * and a stored seconds offset. Once setEnabled(true) is called, updateConditions runs at once and,
 * while saving is inactive, again every five seconds on a main-looper Handler. Each run compares
 * deviceShouldSleep with savingActivated. Entering saving shows a toast, sends the CLOSE_VIDEO
 * local broadcast, posts a sticky notification and may arm a Waker alarm; leaving saving cancels
 * the notification.
 */
package ru.brivora.energysaver

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.MutableDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import ru.brivora.R
import ru.brivora.alarm.AlarmUtils
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.domain.stats.EventType
import ru.brivora.receivers.Waker
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.datetime.DateUtils

class ManualEnergySaverBehaviour
@Inject internal constructor(var app: RetailRotorApplication,
                             var prefs: SharedProperties,
                             var notificationManager: NotificationManager,
                             var eventsWriter: EventsWriter,
                             var broadcastManager: LocalBroadcastManager) : EnergySaverBehaviour {
    // Parses the stored times in the default zone; wakeupAt and updateConditions share it.
    private val formatter: DateTimeFormatter

    // Bound to the main looper in init, so both the toasts and the five-second poll run on the
    // main thread.
    private var handler: Handler? = null
    private var checkTime: Runnable? = null

    private var enabled: Boolean = false
    private var savingActivated = false
    // Counts as true when the preference is unset, which makes activateSaving skip the wake alarm.
    val isUpdating: Boolean
        get() = prefs.updating.getOr(true)

    init {
        this.formatter = DateTimeFormat
                .forPattern(TIME_PATTERN)
                .withZone(DateTimeZone.getDefault())
        this.handler = Handler(Looper.getMainLooper())
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(value: Boolean) {
        // Since enabled starts false, onDisabled is reached only after onEnabled has run
        // startTimer and created checkTime, which onDisabled dereferences with !!.
        if (enabled == value)
            return

        enabled = value
        if (value)
            onEnabled()
        else
            onDisabled()
    }

    @Synchronized override fun isSavingActivated(): Boolean {
        return savingActivated && enabled
    }

    // Returns the next time the stored start time comes round, plus ten seconds. Both times are
    // parsed onto the same base day and shifted alike, so their comparison is a time-of-day one. A
    // day is added only when start precedes end and today's start has passed. Example, offset 0,
    // start 08:00, end 20:00, now 23:00: the result is tomorrow 08:00:10.
    fun wakeupAt(): DateTime {
        val startTimeText = prefs.manualPowerStart.getOr("")
        val endTimeText = prefs.manualPowerEnd.getOr("")
        val timeAdjustSecs = prefs.timeAdjustSecs.getOr(0) % (24 * 60 * 60)

        val sleepAt = formatter.parseDateTime(startTimeText).plusDays(1).minusSeconds(timeAdjustSecs)
        val wakeAt = formatter.parseDateTime(endTimeText).plusDays(1).minusSeconds(timeAdjustSecs)

        val wakeupMutable = MutableDateTime()
        val currentTime = DateTime(DateTimeZone.getDefault())
        wakeupMutable.setDate(currentTime)
        wakeupMutable.setTime(sleepAt)

        if (sleepAt.isBefore(wakeAt) && !currentTime.isBefore(wakeupMutable))
            wakeupMutable.addDays(1)

        wakeupMutable.addSeconds(10)
        Log.d(TAG, "Schedule WakeUp at $wakeupMutable")
        return wakeupMutable.toDateTime()
    }

    fun activateSaving() {
        handler?.post { Toast.makeText(app, R.string.energysaver_on, Toast.LENGTH_SHORT).show() }
        broadcastManager.sendBroadcast(Intent("ru.brivora.CLOSE_VIDEO"))
        AlarmUtils.cancelAlarm(app)

        val wakeupAt = wakeupAt()

        notificationManager.notify(NOTIFICATION_ID, notification)
        savingActivated = true
        Log.d(TAG, "Saving activated. Wakeup at " + wakeupAt)

        // Either early return leaves saving active with its notification but writes no sleep event
        // and sets no Waker alarm.
        if (isUpdating) return
        if (prefs.firstTimeRun.getOr(true)) return

        eventsWriter.write(EventType.MANUAL_SCHEDULED_SLEEP)
        Waker.SetAlarm(app, wakeupAt)
    }

    // Rebuilt from the current preferences on each read; FLAG_NO_CLEAR keeps a clear-all from
    // removing it.
    private val notification: Notification
        get() = NotificationCompat.Builder(app, "AutoEnergySaverRetailRotor")
                .setGroup("ManualEnergySaver")
                .setContentTitle(app.getString(R.string.energysaver_on))
                .setContentText(app.getString(R.string.manual_energysaver_period)
                        + " " + prefs.manualPowerStart.get() + " - " + prefs.manualPowerEnd.get())
                .setLights(Color.GREEN, 300, 100)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(android.R.drawable.ic_lock_idle_low_battery)
                .build()
                .apply { flags = flags or Notification.FLAG_NO_CLEAR }


    override fun lowPowerMode(): Boolean {
        return false // Отключаем режим пониженного энергопотребления, пока включен ручной режим
    }

    // Leaves in place any Waker alarm set by activateSaving.
    fun deactivateSaving() {
        eventsWriter.write(EventType.MANUAL_SCHEDULED_WAKE)
        handler?.post { Toast.makeText(app, R.string.energysaver_off, Toast.LENGTH_SHORT).show() }
        Log.d(TAG, "Saving deactivated")
        notificationManager.cancel(NOTIFICATION_ID)
        savingActivated = false
    }

    fun onEnabled() {
        startTimer()
    }

    fun onDisabled() {
        if (savingActivated)
            deactivateSaving()

        savingActivated = false
        handler!!.removeCallbacks(checkTime!!)
    }

    @Synchronized fun startTimer() {
        if (checkTime == null)
            checkTime = Runnable { updateConditions() }

        if (handler == null)
            handler = Handler()

        updateConditions()
    }

    // Runs only while enabled. If the state is unchanged and saving is active, it re-arms the
    // Waker alarm and re-posts the notification. The poll is cancelled whenever saving is active,
    // so leaving saving then needs another call from outside the poll.
    @Synchronized override fun updateConditions() {
        if (!enabled)
            return

        val shouldSleep = deviceShouldSleep(prefs, formatter)
        Log.d(TAG, "Updating conditions - should sleep - " + shouldSleep)

        if (shouldSleep != savingActivated) {
            if (shouldSleep) {
                activateSaving()
                if (handler != null)
                    handler!!.removeCallbacks(checkTime!!)
            } else
                deactivateSaving()
        } else {
            if (savingActivated) { // If saving already activated
                AlarmUtils.cancelAlarm(app)
                Waker.SetAlarm(app, wakeupAt())
                notificationManager.notify(NOTIFICATION_ID, notification)
                handler?.removeCallbacks(checkTime!!)
            }
        }

        if (!savingActivated)
            scheduleCheck()
    }

    // Removing before posting keeps at most one check pending.
    private fun scheduleCheck() {
        if (handler != null) {
            handler!!.removeCallbacks(checkTime!!)
            handler!!.postDelayed(checkTime!!, 5 * 1000)
        }
    }

    companion object {
        private const val TIME_PATTERN = "HH:mm"
        private const val TAG = "ManualEnergySaver"
        /**
         * Fixed, so notify replaces and cancel removes the same notification.
         */
        private const val NOTIFICATION_ID = -554770706

        /**
         * Gives callers with only a Context the same check, with their own SharedProperties and
         * formatter.
         */
        @JvmStatic fun deviceShouldSleep(ctx: Context): Boolean {
            val prefs = SharedProperties(ctx)
            val formatter = DateTimeFormat
                    .forPattern(TIME_PATTERN)
                    .withZone(DateTimeZone.getDefault())
            return deviceShouldSleep(prefs, formatter)
        }

        /**
         * True when the adjusted time of day lies outside the span running forward from start to
         * end. When start is after end, the bounds are swapped and the inner test is kept;
         * otherwise xor inverts it. Example: start 08:00, end 20:00, now 23:00 gives 82,800,000,
         * outside 28,800,001 to 72,000,000, so the result is true.
         */
        private fun deviceShouldSleep(prefs: SharedProperties, formatter: DateTimeFormatter): Boolean {
            val startTimeText = prefs.manualPowerStart.getOr("")
            val endTimeText = prefs.manualPowerEnd.getOr("")

            val startTime = formatter.parseLocalTime(startTimeText)
            val endTime = formatter.parseLocalTime(endTimeText)

            var startMillis = startTime.millisOfDay.toLong()
            var endMillis = endTime.millisOfDay.toLong()
            val isAtStartDay: Boolean

            if (startMillis > endMillis) {
                startMillis = endTime.millisOfDay.toLong()
                endMillis = startTime.millisOfDay.toLong()
                isAtStartDay = false
            } else {
                isAtStartDay = true
            }

            val timeAdjustSecs = prefs.timeAdjustSecs.getOr(0)
            val currentMillis = DateUtils.adjustedNow(timeAdjustSecs).millisOfDay.toLong()

            // The +1 means that at exactly the start time, when start is not after end, the device
            // still counts as sleeping.
            val shouldSleep = startMillis + 1 <= currentMillis && currentMillis < endMillis

            return isAtStartDay xor shouldSleep
        }
    }
}
