/*
 * Checks how the kiosk's screen is brought back: the Waker alarm, the wake-up alarms set when the
 * screen goes off or a daydream starts, and the screen check loop that reopens the activity. While
 * unplugged saving runs, the screen may stay off. Alarms are fired through Kiosk.passAlarms, and
 * Kiosk.startedActivity reads the activity starts.
 */
package ru.brivora.energy

import android.content.Intent
import android.os.BatteryManager.BATTERY_PLUGGED_AC
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.LocalEventBus
import ru.brivora.domain.stats.EventType
import ru.brivora.fragments.SettingsFragment
import ru.brivora.fragments.VideoFragment
import ru.brivora.receivers.Waker
import ru.brivora.services.ContentManagerService

@RunWith(RobolectricTestRunner::class)
class WakeUpTest {
    private lateinit var kiosk: Kiosk

    @After
    fun stop() = kiosk.stop()

    /**
     * The fragment in the main container tells which screen shows: SettingsFragment before
     * rotation, VideoFragment in it.
     */
    private fun fragment() = kiosk.activity.get().supportFragmentManager.findFragmentById(R.id.fragment_view)

    @Test
    fun wakerAlarmWakesTheScreenAndTheRunningActivityOpensRotation() {
        kiosk = Kiosk()
        assertTrue(fragment() is SettingsFragment)
        // The screen is off, so the Waker alarm has to take a wake lock.
        kiosk.power.setIsInteractive(false)
        Waker.SetAlarm(kiosk.app)
        // Only alarms due within 2 s fire, so the alarm SetAlarm sets must be among them.
        kiosk.passAlarms(2)

        val wake = kiosk.startedActivity()!!
        assertTrue(wake.getBooleanExtra(RetailRotorActivity.START_ROTATION_EXTRA, false))
        assertTrue(ShadowPowerManager.getLatestWakeLock()!!.isHeld)
        // The wake intent goes to the running activity through pause, onNewIntent and resume
        // rather than to a new one.
        kiosk.deliver(wake)
        assertTrue(fragment() is VideoFragment)
    }

    @Test
    fun screenTurnedOffOutsideSavingReopensTheActivityIn15Seconds() {
        kiosk = Kiosk()
        assertTrue(kiosk.broadcast(Intent.ACTION_SCREEN_OFF) { kiosk.wakeups().isNotEmpty() })
        // The wake-up is due 13 to 15 s ahead; the range allows for the time spent since it was
        // set.
        val due = kiosk.wakeups().single().triggerAtTime - System.currentTimeMillis()
        assertTrue("wake-up in $due ms", due in 13_000..15_000)
        kiosk.passAlarms(15)
        assertTrue(kiosk.startedActivity()!!.getBooleanExtra(RetailRotorActivity.START_ROTATION_EXTRA, false))

        // While saving (unplugged), the screen may stay off.
        kiosk.battery(plugged = 0)
        assertTrue(kiosk.broadcast(Intent.ACTION_POWER_DISCONNECTED) { EventType.CHARGING_OFF in kiosk.events() })
        kiosk.broadcast(Intent.ACTION_SCREEN_OFF)
        kiosk.host.pump(500)
        // If the check fails, the message lists how far off each remaining wake-up is.
        assertTrue(kiosk.wakeups().map { it.triggerAtTime - System.currentTimeMillis() }.toString(), kiosk.wakeups().isEmpty())
    }

    @Test
    fun daydreamStartSetsTheWakeupAlarm() {
        kiosk = Kiosk()
        kiosk.broadcast(Intent.ACTION_DREAMING_STARTED)
        val due = kiosk.wakeups().single().triggerAtTime - System.currentTimeMillis()
        // A daydream start sets the wake-up about 60 s ahead, within 58 to 60 s.
        assertTrue("wake-up in $due ms", due in 58_000..60_000)
    }

    @Test
    fun screenCheckWakesAScreenTurnedOffOutsideSavingAndItsRestartChecksAtOnce() {
        kiosk = Kiosk()
        kiosk.battery(plugged = 0)
        assertTrue(kiosk.broadcast(Intent.ACTION_POWER_DISCONNECTED) { EventType.CHARGING_OFF in kiosk.events() })
        // Clears earlier activity starts, so the wait below only sees new ones.
        kiosk.startedActivity()
        kiosk.power.setIsInteractive(false)
        // While unplugged saving runs, 6 s of real time pass without the screen check reopening
        // the activity.
        assertFalse(kiosk.waitReal(6_000) { kiosk.startedActivity() != null })

        kiosk.battery(plugged = BATTERY_PLUGGED_AC)
        assertTrue(kiosk.broadcast(Intent.ACTION_POWER_CONNECTED) { kiosk.wakeups().isNotEmpty() })
        // Plugging in sets a wake-up, and firing it plus clearing the starts leaves only the check
        // loop to reopen the screen.
        kiosk.passAlarms(10)
        kiosk.startedActivity()
        assertTrue(kiosk.waitReal(6_000) { kiosk.startedActivity() != null })
        // The next check of the running loop is 5 s away; a restarted one checks at once.
        LocalEventBus.sendEvent(kiosk.app, ContentManagerService.RESTART_SCREEN_MONITORING)
        // The 2.5 s wait is shorter than the running loop's 5 s period, so only the restarted
        // loop's immediate check can pass it.
        assertTrue(kiosk.waitReal(2_500) { kiosk.startedActivity() != null })
    }
}
