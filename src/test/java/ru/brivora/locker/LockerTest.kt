/*
 * Drives the settings locker end to end under Robolectric. enableLocker binds the accessibility
 * service the way the system does. A window-state event from the settings package then makes the
 * service start LockerActivity, and openLocker builds that activity from the started intent so its
 * keys can be clicked. Each test judges the outcome by the latest toast, by whether the next
 * started activity is home or nothing, and by the LOCKER_* event types the service's writer
 * stored. The settings event must come before openLocker, because openLocker asserts on the next
 * started activity and consumes it.
 */
package ru.brivora.locker

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.accessibilityservice.IAccessibilityServiceClient
import android.accessibilityservice.IAccessibilityServiceConnection
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.domain.stats.EventType
import ru.brivora.providers.LockerInfoProvider
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LockerTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Host, and app is taken
     * from it so every helper acts on the same application.
     */
    private val host = Host()
    private val app = host.app

    /** Enables the locker in the accessibility settings and binds it as Android does; returns it connected. */
    private fun enableLocker(): ServiceController<RetailRotorSettingsLocker> {
        // Finds the app's one accessibility service. single() fails if there are none or several,
        // and GET_META_DATA lets AccessibilityServiceInfo read the service's configuration from
        // its meta-data.
        val resolve = app.packageManager.queryIntentServices(
            Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.packageName), PackageManager.GET_META_DATA).single()
        val info = AccessibilityServiceInfo(resolve, app)
        // Records the service as enabled both in secure settings and in the shadowed
        // AccessibilityManager's list, so the app sees the locker as on whichever of the two it
        // consults.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, info.id)
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(info))
        // Only onCreate runs here; the connection the system would hand the service is supplied by
        // hand below.
        val controller = Robolectric.buildService(RetailRotorSettingsLocker::class.java).create()
        val binder = controller.get().onBind(Intent(AccessibilityService.SERVICE_INTERFACE))
        // A dynamic proxy plays the system side of the connection. Every call returns false, 0, 0L
        // or null by its return type, so the service can call into it without a system server.
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccessibilityServiceConnection::class.java)) { _, m, _ ->
            when (m.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; else -> null }
        } as IAccessibilityServiceConnection
        // init on the client interface is what the system calls after binding. The connected
        // callback goes through the service's handler, so the host is pumped before returning.
        IAccessibilityServiceClient.Stub.asInterface(binder).init(connection, 1, null)
        host.pump(100)
        return controller
    }

    /**
     * Only the type and package are set, since the service is fed these events directly through
     * onAccessibilityEvent.
     */
    private fun windowOf(pkg: String) = AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg }

    /**
     * nextStartedActivity removes the start from the queue, so later checks for null or home see
     * only newer starts.
     */
    private fun openLocker(): ActivityController<LockerActivity> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LockerActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(LockerActivity::class.java, intent).setup()
    }

    /**
     * Clicks the views by id in the given order, with no delay between clicks.
     */
    private fun LockerActivity.type(vararg keys: Int) = keys.forEach { findViewById<View>(it).performClick() }

    /**
     * Reads back the event types stored by the service's own writer and keeps those whose name
     * starts with LOCKER, so events from other parts of the app do not disturb the expected lists.
     */
    private fun ServiceController<RetailRotorSettingsLocker>.events() = get().eventsWriter.dao.queryForAll().map { it.type }.filter { it.name.startsWith("LOCKER") }

    /**
     * True only if the next started activity has the home category; like openLocker, this consumes
     * that start.
     */
    private fun wentHome() = shadowOf(app).nextStartedActivity.let { it != null && it.hasCategory(Intent.CATEGORY_HOME) }

    @Test
    fun settingsInFrontAskForThePasswordUntilTheRightOneIsTyped() {
        // With this showcase code set, the test treats 1-2-3 as the right password and 9-9 as a
        // wrong one.
        SharedProperties(app).showcaseCode.put("A-123")
        assertFalse(LockerInfoProvider(app).lockerIsRunning())
        val locker = enableLocker()
        assertTrue(LockerInfoProvider(app).lockerIsRunning())

        // A settings window in front makes the service start the keypad, which openLocker asserts.
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        val wrong = openLocker().get()
        // A wrong code closes the keypad, shows the wrong-password toast and sends the user home;
        // the pump lets these posted steps run.
        wrong.type(R.id.button_key_9, R.id.button_key_9, R.id.button_key_submit)
        host.pump(100)
        assertEquals(app.getString(R.string.wrong_password_label), ShadowToast.getTextOfLatestToast())
        assertTrue(wrong.isFinishing)
        assertTrue(wentHome())

        // A wrong password does not unlock, so the next settings window brings the keypad back.
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        val right = openLocker().get()
        right.type(R.id.button_key_1, R.id.button_key_2, R.id.button_key_3, R.id.button_key_submit)
        host.pump(100)
        assertTrue(right.isFinishing)
        // After the right code nothing is started, neither home nor the locker, and a later
        // settings window is let through too, so the unlock outlasts this one window.
        assertNull(shadowOf(app).nextStartedActivity)
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        assertNull(shadowOf(app).nextStartedActivity)

        // Unbinding writes the last event. The list gives the whole sequence: start, two dialogs,
        // one wrong password, one code unlock, unbind.
        locker.unbind()
        assertEquals(listOf(EventType.LOCKER_STARTED, EventType.LOCKER_DIALOG_OPENED, EventType.LOCKER_WRONG_PASS,
            EventType.LOCKER_DIALOG_OPENED, EventType.LOCKER_UNLOCKED_CODE, EventType.LOCKER_UNBIND), locker.events())
    }

    @Test
    fun theCountdownShowsTheSecondsLeftKeepsTheInputAndLocksAtZero() {
        val locker = enableLocker()
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        val keypad = openLocker()
        // Typing 1, 2, 3 and then delete leaves 12, which must survive the restart and the
        // recreate below.
        keypad.get().type(R.id.button_key_1, R.id.button_key_2, R.id.button_key_3, R.id.button_key_delete)
        // After 5 s the timer shows 24 seconds left, so the 5 + 5 + 25 s pumped in this test run
        // past zero.
        host.pump(5_000)
        assertEquals("24", keypad.get().timerView.text.toString())

        // A stop and restart of the same instance keeps the typed text.
        keypad.pause().stop().saveInstanceState(Bundle()).restart().start().resume()
        assertEquals("12", keypad.get().pass.text.toString())
        host.pump(5_000)
        val left = keypad.get().timerView.text.toString()
        val saved = Bundle()
        // The activity is destroyed with saved state, and its successor must restore both the
        // input and the seconds left rather than restart the count.
        keypad.pause().stop().saveInstanceState(saved).destroy()
        // turned while another window covers it: started, not yet resumed
        val turned = Robolectric.buildActivity(LockerActivity::class.java, keypad.intent).create(saved).start()
        assertEquals("12", turned.get().pass.text.toString())
        // The seconds are restored before resume. left is read from the view rather than fixed,
        // because it depends on the timer after 10 s.
        assertEquals(left, turned.get().timerView.text.toString())

        turned.postCreate(saved).resume()
        // Running past zero closes the keypad without the wrong-password toast and sends the user
        // home.
        host.pump(25_000)
        assertTrue(turned.get().isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(wentHome())
        // Running out does not unlock: the next settings window brings the keypad back, which
        // openLocker asserts.
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        openLocker()
    }

    @Test
    fun theCloseKeyLocksAndTheMasterPasswordUnlocks() {
        val locker = enableLocker()
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        val closed = openLocker().get()
        // The close key closes the keypad and goes home without any toast.
        closed.type(R.id.close)
        assertTrue(closed.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(wentHome())

        // No master password is built in: until one is set, 96595 is a wrong password like any other.
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        openLocker().get().type(R.id.button_key_9, R.id.button_key_6, R.id.button_key_5, R.id.button_key_9, R.id.button_key_5, R.id.button_key_submit)
        host.pump(100)
        // Only the last event is checked, so the events of the close key above do not matter.
        assertEquals(EventType.LOCKER_WRONG_PASS, locker.events().last())
        assertTrue(wentHome())

        // Once a master password is stored, typing it unlocks and lets the next settings window
        // through, and the unlock is recorded as LOCKER_UNLOCKED_MASTER.
        SharedProperties(app).masterPassword.put("2468")
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        val master = openLocker().get()
        master.type(R.id.button_key_2, R.id.button_key_4, R.id.button_key_6, R.id.button_key_8, R.id.button_key_submit)
        host.pump(100)
        assertTrue(master.isFinishing)
        locker.get().onAccessibilityEvent(windowOf("com.android.settings"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(EventType.LOCKER_UNLOCKED_MASTER, locker.events().last())
    }

    @Test
    fun onlySettingsWindowsAreGuardedAndTheRunningGuardIsReportedHourly() {
        val locker = enableLocker()
        // A window from another package is ignored. A click event, even with the settings package,
        // does not start the keypad either.
        locker.get().onAccessibilityEvent(windowOf("com.android.launcher"))
        locker.get().onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED).apply { packageName = "com.android.settings" })
        assertNull(shadowOf(app).nextStartedActivity)

        // Idling 61 minutes brings the hourly report due once, so exactly one LOCKER_RUNNING
        // follows LOCKER_STARTED.
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES)
        assertEquals(listOf(EventType.LOCKER_STARTED, EventType.LOCKER_RUNNING), locker.events())
    }
}
