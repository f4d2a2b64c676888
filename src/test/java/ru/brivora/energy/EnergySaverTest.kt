/*
 * Drives a Kiosk through battery, power, screen and settings broadcasts to check both savers: the
 * automatic one while unplugged and the manual one outside its daily window. The test watches
 * their events, toast, persistent notification, wake-up and Waker alarms, and screen brightness.
 * Each test builds its own kiosk and stops it afterwards.
 */
package ru.brivora.energy

import android.app.Notification
import android.content.Intent
import android.os.BatteryManager.BATTERY_PLUGGED_AC
import android.provider.Settings
import android.view.WindowManager
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.LocalEventBus
import ru.brivora.app.SharedProperties
import ru.brivora.domain.stats.EventType
import ru.brivora.fragments.VideoFragment
import ru.brivora.receivers.Waker
import ru.brivora.services.PowerConnectionService

@RunWith(RobolectricTestRunner::class)
class EnergySaverTest {
    private lateinit var kiosk: Kiosk

    @After
    fun stop() = kiosk.stop()

    /**
     * The window's own brightness: 0 to 1, or BRIGHTNESS_OVERRIDE_NONE when the system setting
     * applies.
     */
    private fun brightness(activity: RetailRotorActivity) = activity.window.attributes.screenBrightness

    private fun autoBrightness() = Settings.System.getInt(kiosk.app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) ==
        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC

    @Test
    fun unpluggingSavesEnergyAndPluggingInBringsTheKioskBackDimmedOnLowBattery() {
        kiosk = Kiosk()
        // Manual mode is set first, so the later automatic-mode check shows the app itself
        // switched it.
        Settings.System.putInt(kiosk.app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        // Rotation is started before unplugging, so there is a running rotation for the saver to
        // end.
        kiosk.rotate()

        // The sticky battery state goes out first, so it is already in place when the disconnect
        // broadcast is handled.
        kiosk.battery(plugged = 0)
        assertTrue(kiosk.broadcast(Intent.ACTION_POWER_DISCONNECTED) { EventType.CHARGING_OFF in kiosk.events() })
        assertTrue(kiosk.activity.get().isFinishing)
        assertEquals(kiosk.app.getString(R.string.energysaver_on), ShadowToast.getTextOfLatestToast())
        val notice = kiosk.notifications.getNotification(SAVER_NOTIFICATION)!!
        // FLAG_NO_CLEAR means the saver's notice cannot be swiped away.
        assertTrue(notice.flags and Notification.FLAG_NO_CLEAR != 0)

        kiosk.battery(plugged = BATTERY_PLUGGED_AC, level = 10)
        // Plugged in at level 10: the low-battery broadcast is logged as BATTERY_LOW.
        assertTrue(kiosk.broadcast(Intent.ACTION_BATTERY_LOW) { EventType.BATTERY_LOW in kiosk.events() })
        assertTrue(kiosk.broadcast(Intent.ACTION_POWER_CONNECTED) { EventType.CHARGING_ON in kiosk.events() })
        assertNull(kiosk.notifications.getNotification(SAVER_NOTIFICATION))
        assertEquals(kiosk.app.getString(R.string.energysaver_off), ShadowToast.getTextOfLatestToast())
        // The wake-up is due 8 to 10 s ahead; the range allows for the time spent pumping since it
        // was set.
        val due = kiosk.wakeups().single().triggerAtTime - System.currentTimeMillis()
        assertTrue("wake-up in $due ms", due in 8_000..10_000)

        // Firing the alarms due in 10 s sends the wake-up, and the activity it starts is opened as
        // a new one.
        kiosk.passAlarms(10)
        val wake = kiosk.startedActivity()!!
        val back = kiosk.open(wake)
        assertTrue(back.supportFragmentManager.findFragmentById(R.id.fragment_view) is VideoFragment)
        // Low battery while plugged in switches the system to automatic brightness and drops the
        // window override.
        assertTrue(autoBrightness())
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(back))

        kiosk.battery(plugged = BATTERY_PLUGGED_AC, level = 30)
        assertTrue(kiosk.broadcast(Intent.ACTION_BATTERY_OKAY) { EventType.BATTERY_OK in kiosk.events() })
        // The battery-okay event must not count as a new unplugging, so CHARGING_OFF stays at one.
        assertEquals(1, kiosk.events().count { it == EventType.CHARGING_OFF })
    }

    @Test
    fun manualSaverSleepsOutsideItsWindowAndTheWakerAlarmWakesItInside() {
        kiosk = Kiosk()
        kiosk.rotate()
        // Before the manual saver is chosen, turning the screen off schedules a wake-up.
        assertTrue(kiosk.broadcast(Intent.ACTION_SCREEN_OFF) { kiosk.wakeups().isNotEmpty() })

        val now = LocalTime.now()
        kiosk.prefs.manualPowerManagement.put(true)
        // The window starts 30 min from now, so now is outside it and the saver sleeps.
        kiosk.prefs.manualPowerStart.put(now.plusMinutes(30).toString("HH:mm"))
        kiosk.prefs.manualPowerEnd.put(now.plusHours(2).toString("HH:mm"))
        assertTrue(kiosk.broadcast(PowerConnectionService.ACTION_POWER_SETTINGS_CHANGED) {
            EventType.MANUAL_SCHEDULED_SLEEP in kiosk.events() })
        assertTrue(kiosk.activity.get().isFinishing)
        // While sleeping, the saver leaves no wake-up alarm behind.
        assertTrue(kiosk.wakeups().isEmpty())
        assertTrue(kiosk.notifications.getNotification(SAVER_NOTIFICATION) != null)
        val waker = kiosk.alarms(Waker.WAKE).single()
        // "HH:mm" drops seconds, so the window starts on the whole minute, and the Waker fires 10
        // s later: at 14:07:42 now, the window starts at 14:37:00 and the alarm is set for
        // 14:37:10.
        val start = now.plusMinutes(30).withSecondOfMinute(0).withMillisOfSecond(0).plusSeconds(10)
        assertEquals(start, LocalTime(waker.triggerAtTime))

        // The clock reaches the window: the Waker alarm wakes the saver and the screen.
        kiosk.prefs.manualPowerStart.put(now.minusMinutes(30).toString("HH:mm"))
        // With the start moved to 30 min ago, now is inside the window. The screen is off, so the
        // Waker has to take a wake lock.
        kiosk.power.setIsInteractive(false)
        // Every alarm due within 3 h fires, the Waker alarm among them.
        kiosk.passAlarms(3 * 3600)
        assertTrue(kiosk.host.pumpUntil(2_000) { EventType.MANUAL_SCHEDULED_WAKE in kiosk.events() })
        assertNull(kiosk.notifications.getNotification(SAVER_NOTIFICATION))
        assertTrue(kiosk.startedActivity()!!.getBooleanExtra(RetailRotorActivity.START_ROTATION_EXTRA, false))
        assertTrue(ShadowPowerManager.getLatestWakeLock()!!.isHeld)
    }

    @Test
    fun manualWindowAcrossMidnightAndItsSettingsChangeReachTheRunningService() {
        // At 14:00 this window runs from 15:00 through midnight to 13:00, so only 13:00 to 15:00
        // is outside it.
        kiosk = Kiosk()
        val now = LocalTime.now()
        kiosk.prefs.manualPowerManagement.put(true)
        // Working hours from an hour ago to an hour before now, across midnight: now is outside.
        kiosk.prefs.manualPowerStart.put(now.plusHours(1).toString("HH:mm"))
        kiosk.prefs.manualPowerEnd.put(now.minusHours(1).toString("HH:mm"))
        assertTrue(kiosk.broadcast(PowerConnectionService.ACTION_POWER_SETTINGS_CHANGED) {
            EventType.MANUAL_SCHEDULED_SLEEP in kiosk.events() })

        // Back to automatic mode while plugged in: the manual saver wakes and the screen stays on.
        kiosk.prefs.manualPowerManagement.put(false)
        assertTrue(kiosk.broadcast(PowerConnectionService.ACTION_POWER_SETTINGS_CHANGED) {
            EventType.MANUAL_SCHEDULED_WAKE in kiosk.events() })
        assertTrue(kiosk.broadcast(Intent.ACTION_SCREEN_OFF) { kiosk.wakeups().isNotEmpty() })
        // This kiosk was never unplugged, so leaving manual mode starts no automatic saving.
        assertFalse(EventType.CHARGING_OFF in kiosk.events())
    }

    @Test
    fun choosingTheManualSaverWhileUnpluggedEndsTheAutomaticSaving() {
        kiosk = Kiosk()
        kiosk.battery(plugged = 0)
        assertTrue(kiosk.broadcast(Intent.ACTION_POWER_DISCONNECTED) { EventType.CHARGING_OFF in kiosk.events() })

        val now = LocalTime.now()
        kiosk.prefs.manualPowerManagement.put(true)
        kiosk.prefs.manualPowerStart.put(now.minusHours(1).toString("HH:mm"))
        kiosk.prefs.manualPowerEnd.put(now.plusHours(1).toString("HH:mm"))
        // Now is inside the new window, so choosing the manual saver ends the automatic saving and
        // logs CHARGING_ON.
        assertTrue(kiosk.broadcast(PowerConnectionService.ACTION_POWER_SETTINGS_CHANGED) { EventType.CHARGING_ON in kiosk.events() })
        assertNull(kiosk.notifications.getNotification(SAVER_NOTIFICATION))
    }

    @Test
    fun aManualSaverChosenEarlierSleepsOutsideItsWindowOnceItsServiceStarts() {
        val now = LocalTime.now()
        // The settings are stored before the kiosk exists, so the saver finds them when its
        // service first starts.
        SharedProperties(RuntimeEnvironment.getApplication()).run {
            manualPowerManagement.put(true)
            manualPowerStart.put(now.plusHours(1).toString("HH:mm"))
            manualPowerEnd.put(now.plusHours(2).toString("HH:mm"))
        }
        kiosk = Kiosk()
        assertTrue(kiosk.host.pumpUntil(5_000) { EventType.MANUAL_SCHEDULED_SLEEP in kiosk.events() })
        kiosk.broadcast(Intent.ACTION_SCREEN_OFF)
        // A sleeping manual saver lets the screen stay off, so no wake-up is scheduled.
        assertTrue(kiosk.wakeups().isEmpty())
    }

    @Test
    fun serverBrightnessIsSetOnTheScreenOrAutomaticInLowPowerMode() {
        kiosk = Kiosk()
        val activity = kiosk.activity.get()
        Settings.System.putInt(kiosk.app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        // Stores the percentage as the server would, then sends the brightness event and pumps so
        // the activity applies it.
        fun serverSends(percent: Int) {
            kiosk.prefs.screenBrightness.put(percent)
            LocalEventBus.sendEvent(kiosk.app, "ru.brivora.SET_BRIGHTNESS")
            kiosk.host.pump(200)
        }

        serverSends(80)
        // The percentage is scaled to the window's 0 to 1 range: 80 becomes 0.8.
        assertEquals(0.8f, brightness(activity))
        assertFalse(autoBrightness())

        // Unplugged at 14 %, the kiosk is in low-power mode, and the server's value gives way to
        // automatic brightness.
        kiosk.battery(plugged = 0, level = 14)
        serverSends(80)
        assertTrue(autoBrightness())
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(activity))

        // Low-power mode is left only above 25 %.
        kiosk.battery(plugged = 0, level = 20)
        serverSends(60)
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(activity))
        // At 26 %, above 25, low-power mode ends and 60 is applied as 0.6.
        kiosk.battery(plugged = 0, level = 26)
        serverSends(60)
        assertEquals(0.6f, brightness(activity))

        // The manual saver never dims; no value means half brightness.
        kiosk.prefs.manualPowerManagement.put(true)
        // Unplugged at 5 % would mean low-power mode under the automatic saver.
        kiosk.battery(plugged = 0, level = 5)
        serverSends(0)
        assertEquals(0.5f, brightness(activity))
    }
}
