package ru.brivora.energy

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import dagger.hilt.EntryPoints
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import ru.brivora.Host
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.domain.stats.EventType

/** The energy saver's notification id (AutoEnergySaverBehaviour and ManualEnergySaverBehaviour). */
const val SAVER_NOTIFICATION = -554770706

/**
 * A set-up kiosk (showcase and product entered, first update done) that the launcher has opened: the
 * settings screen runs and has started its services. The update alarm of the app's start is dropped,
 * so no update runs unless a test asks for one.
 */
class Kiosk {
    val host = Host()
    val app = host.app
    val prefs = SharedProperties(app)
    val activity: ActivityController<RetailRotorActivity>
    private val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    val power = shadowOf(app.getSystemService(PowerManager::class.java))

    init {
        // Cancels every alarm set so far, so a test sees only the alarms its own steps set.
        alarmManager.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation!!) }
        // Entered before the activity starts, so it opens as a set-up kiosk.
        prefs.showcaseCode.put("101")
        prefs.itemNo.put("123456")
        prefs.firstTimeRun.put(false)
        prefs.updating.put(false)
        // Without this grant notices are not posted and getNotification finds none.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(RetailRotorActivity::class.java, launch).setup()
        // Lets the services the settings screen started begin their work.
        host.pump(1_000)
    }

    fun battery(plugged: Int, level: Int = 100) {
        // Sticky, so receivers registered later read it too; scale 100 makes level a percent.
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    /** Sends a system broadcast and lets the app handle it (the power service works on IO threads). */
    fun broadcast(action: String, until: () -> Boolean = { true }): Boolean {
        app.sendBroadcast(Intent(action))
        // The first pump delivers the broadcast; the last 300 ms let follow-up work finish after
        // [until] holds.
        host.pump(100)
        return host.pumpUntil(5_000, until).also { host.pump(300) }
    }

    fun events(): List<EventType> =
        EntryPoints.get(app, ViewDeps::class.java).eventsWriter().dao.queryForAll().map { it.type }

    fun alarms(action: String? = null): List<ScheduledAlarm> = alarmManager.scheduledAlarms.filter {
        action == null || shadowOf(it.operation).savedIntent.action == action
    }

    /** The alarms that open the kiosk's screen into rotation. */
    fun wakeups() = alarmManager.scheduledAlarms.filter {
        shadowOf(it.operation).savedIntent.getBooleanExtra(RetailRotorActivity.START_ROTATION_EXTRA, false)
    }

    /** Lets [seconds] pass for the alarms: those that fall due in that time fire now. */
    fun passAlarms(seconds: Int) {
        // Long arithmetic, so spans over about 24 days do not overflow Int.
        val until = System.currentTimeMillis() + seconds * 1000L
        // Loops over a filtered copy; each alarm is cancelled before it is sent, so one its
        // receiver sets again stays scheduled.
        for (alarm in alarmManager.scheduledAlarms.filter { it.triggerAtTime <= until }) {
            app.getSystemService(AlarmManager::class.java).cancel(alarm.operation!!)
            alarm.operation!!.send()
        }
        host.pump(500)
    }

    /** Lets the app run for up to [millis] of real time (its background loops keep real time) until [done]. */
    fun waitReal(millis: Long, done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + millis
        // [done] is checked before each 100 ms pump and once more at the end.
        while (System.currentTimeMillis() < until) if (done()) return true else host.pump(100)
        return done()
    }

    /** The activity that the app asked Android to open last, if any (a copy, as Android delivers it). */
    fun startedActivity(): Intent? {
        // Drains the queue, so the next call sees only activities started after this one.
        val last = shadowOf(app).nextStartedActivity?.let { Intent(it) }
        while (shadowOf(app).nextStartedActivity != null) continue
        return last
    }

    /** Opens an activity as Android does for [intent]; [stop] destroys it with the kiosk's. */
    fun open(intent: Intent): RetailRotorActivity =
        Robolectric.buildActivity(RetailRotorActivity::class.java, intent).setup().also { opened.add(it); host.pump(1_000) }.get()

    /**
     * Initialised after the init block, so open must not be called during construction.
     */
    private val opened = ArrayList<ActivityController<RetailRotorActivity>>()

    /** Android hands [intent] to the running activity (singleTask): pause, onNewIntent, resume. */
    fun deliver(intent: Intent) {
        activity.pause().newIntent(intent).resume()
        host.pump(1_000)
    }

    /** A wake-up reaches the running activity and opens rotation. */
    fun rotate() = deliver(RetailRotorActivity.getIntent(app, true))

    /** Destroys what the test opened, so no loop or receiver of it outlives the test. */
    fun stop() {
        // Puts the screen back on for whatever runs next.
        power.setIsInteractive(true)
        (opened + activity).forEach { runCatching { it.pause().stop().destroy() } }
        host.services.values.forEach { runCatching { it.destroy() } }
    }
}
