package ru.brivora.energy

import android.content.Intent
import android.net.Uri
import centralserver.CentralServer
import dagger.hilt.EntryPoints
import org.joda.time.DateTimeUtils
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brivora.R
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.modules.ViewDeps
import ru.brivora.domain.stats.EventType
import ru.brivora.services.PowerConnectionService
import ru.brivora.utils.UpdateScheduler
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class DeviceTimeTest {
    private var kiosk: Kiosk? = null
    private var server: CentralServer? = null

    @After
    fun stop() {
        // Drops the Joda clock offset so later tests see system time.
        DateTimeUtils.setCurrentMillisSystem()
        server?.stop()
        kiosk?.stop()
    }

    /** The stand-in's port may be held for a while by a test run elsewhere on this machine. */
    private fun startServer() {
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.brivora_url)).port
        // Up to 60 attempts 2 s apart, about two minutes, before giving up.
        for (attempt in 1..60) try {
            server = CentralServer(port).start()
            return
        } catch (busy: java.net.BindException) { Thread.sleep(2_000) }
        throw java.net.BindException("port $port stays in use")
    }

    /** A kiosk whose screen the server already knows, so that the next update fetches the product's info. */
    private fun boundKiosk() = Kiosk().also {
        kiosk = it
        // The code the server returns for the screen becomes the kiosk's screenCode.
        it.prefs.screenCode.put(server!!.addScreen("101", "123456"))
        it.prefs.isBound.put(true)
    }

    /**
     * The incorrect-time notice's id is the app's notificationNumber plus 7.
     */
    private fun incorrectTimeNotice(k: Kiosk) = k.notifications.getNotification((k.app as RetailRotorApplication).notificationNumber + 7)

    @Test
    fun serverTimeCorrectsASlowClockAndAClockChangeResetsIt() {
        startServer()
        val k = boundKiosk()
        val realNow = LocalTime.now()
        k.prefs.manualPowerManagement.put(true)
        k.prefs.manualPowerStart.put(realNow.minusMinutes(10).toString("HH:mm"))
        k.prefs.manualPowerEnd.put(realNow.plusMinutes(50).toString("HH:mm"))

        // The device's clock is 40 minutes slow, so the settings change puts it to sleep before its window;
        // the server's supposed_local_now is right: the correction wakes the manual saver in the window.
        DateTimeUtils.setCurrentMillisOffset(-40 * 60_000L)
        k.broadcast(PowerConnectionService.ACTION_POWER_SETTINGS_CHANGED)
        assertTrue(k.waitReal(30_000) { EventType.MANUAL_SCHEDULED_SLEEP in k.events() })
        // Requesting an update fetches the server's time, which yields the correction.
        EntryPoints.get(k.app, ViewDeps::class.java).updateScheduler()
            .rescheduleUpdate(UpdateScheduler.RescheduleUpdateReason.UpdateRequested)
        assertTrue(k.waitReal(180_000) { EventType.MANUAL_SCHEDULED_WAKE in k.events() })
        // About 2400 s: the 40 minutes the clock is slow, with 5 s of slack.
        assertTrue(abs(k.prefs.timeAdjustSecs.get()!! - 2400) < 5)
        assertTrue(k.host.pumpUntil(5_000) { incorrectTimeNotice(k) != null })
        // Statistics are written in the server's time.
        assertTrue(k.waitReal(30_000) {
            // An UPDATE_FINISHED within a minute of real time shows the correction applied, though
            // the device clock is still 40 minutes slow.
            k.prefs.updating.get() == false && EntryPoints.get(k.app, ViewDeps::class.java).eventsWriter().dao.queryForAll().any {
                it.type == EventType.UPDATE_FINISHED && abs(it.created!!.millis - System.currentTimeMillis()) < 60_000 }
        })

        // Someone sets the clock 3 hours ahead: the correction goes, and the kiosk is now outside its window.
        DateTimeUtils.setCurrentMillisOffset(3 * 3600_000L)
        // Counted first, so only a sleep after the time change passes.
        val sleeps = k.events().count { it == EventType.MANUAL_SCHEDULED_SLEEP }
        k.broadcast(Intent.ACTION_TIME_CHANGED)
        assertTrue(k.waitReal(30_000) { k.events().count { it == EventType.MANUAL_SCHEDULED_SLEEP } > sleeps })
        // ACTION_TIME_CHANGED resets the correction to 0 and removes the notice.
        assertEquals(0, k.prefs.timeAdjustSecs.get())
        k.host.pump(200)
        assertNull(incorrectTimeNotice(k))
        // Type 1 is the update type the alarm carries, due about 5 minutes from the Joda clock
        // with its 3 h offset.
        val update = k.alarms("ru.brivora.START_UPDATE").single()
        assertEquals(1, shadowOf(update.operation).savedIntent.getIntExtra("ru.brivora.update_type", -1))
        assertTrue(abs(update.triggerAtTime - DateTimeUtils.currentTimeMillis() - 5 * 60_000L) < 5_000)
    }

    @Test
    fun smallCorrectionCancelsTheNoticeAndTheDateChangeAtMidnightKeepsTheCorrection() {
        startServer()
        val k = boundKiosk()
        // Starting state: a one-hour correction with the notice shown.
        k.prefs.timeAdjustSecs.put(3600)
        (k.app as RetailRotorApplication).notificationIncorrectTimeOnDevice(true)
        k.host.pump(200)
        assertNotNull(incorrectTimeNotice(k))

        EntryPoints.get(k.app, ViewDeps::class.java).updateScheduler()
            .rescheduleUpdate(UpdateScheduler.RescheduleUpdateReason.UpdateRequested)
        // Fires the update alarm due within 2 s.
        k.passAlarms(2)
        // The server's time matches real time, so the new correction is under 5 s.
        assertTrue(k.waitReal(180_000) { abs(k.prefs.timeAdjustSecs.get()!!) < 5 })
        // The update's thread stores the correction, then asks for the notice to go.
        assertTrue(k.host.pumpUntil(5_000) { incorrectTimeNotice(k) == null })

        // Unlike ACTION_TIME_CHANGED, ACTION_DATE_CHANGED keeps the correction.
        k.prefs.timeAdjustSecs.put(120)
        k.broadcast(Intent.ACTION_DATE_CHANGED)
        assertEquals(120, k.prefs.timeAdjustSecs.get())
    }
}
