/*
 * Walks the setup steps reached from the settings list: autostart and overlay, the notification
 * permission step and the locker step. It checks which fragment is shown and which system screen
 * each button opens. Buttons are pressed by view id, confirmation dialogs through their positive
 * button, and started intents are read off the activity's shadow. Device state is set on the
 * shadows to show which steps are skipped: battery-optimization exemption, granted permissions and
 * enabled accessibility services.
 */
package ru.brivora.settings

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.fragments.AutostartSetupFragment
import ru.brivora.fragments.LockerSetupFragment
import ru.brivora.fragments.OverlaySetupFragment
import ru.brivora.fragments.PermissionsSetupFragment
import ru.brivora.fragments.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class SetupWizardTest {
    private val host = Host()
    private val prefs = SharedProperties(host.app)

    private fun RetailRotorActivity.press(id: Int) {
        findViewById<View>(id).performClick()
        host.pump(300)
    }

    /** Presses the positive button of the dialog on screen; the activity that this started. */
    private fun RetailRotorActivity.confirm(): android.content.Intent {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the click the started intents are drained and the newest is returned, so earlier
        // starts cannot leak into later calls.
        host.pump(300)
        return startedActivities(this).first()
    }

    @Test
    fun applicationSetupWalksTheAutostartAndOverlayStepsBackToSettings() {
        val activity = host.launch().get()
        host.tap(activity, "application_setup")
        assertTrue(activity.screen is AutostartSetupFragment)
        activity.press(R.id.launchAutostartSettings)
        // The first autostart button opens a component in the system settings package. The second
        // one names an explicit vendor activity.
        assertEquals("com.android.settings", activity.confirm().component!!.packageName)
        activity.press(R.id.launchAutostartSettingsXiaomi)
        assertEquals(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"), activity.confirm().component)
        activity.press(R.id.next_button)
        assertTrue(activity.screen is OverlaySetupFragment)
        activity.press(R.id.launchOverlaySettings)
        val overlay = activity.confirm()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        assertEquals("package:ru.brivora", overlay.dataString)
        activity.press(R.id.next_button)
        assertTrue(activity.screen is SettingsFragment)

        // Once the app is exempt from battery optimizations, the setup tap skips the autostart
        // step and goes straight to overlay.
        shadowOf(host.app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(host.app.packageName, true)
        host.tap(activity, "application_setup")
        assertTrue(activity.screen is OverlaySetupFragment)
    }

    @Test
    fun permissionsStepAsksForTheMissingPermissionsAndGoesOnOnceTheyAreGranted() {
        val controller = host.launch()
        val activity = controller.get()
        // The permission step appears on resume, and POST_NOTIFICATIONS is the only permission
        // requested here.
        controller.pause().resume()
        host.pump(300)
        assertTrue(activity.screen is PermissionsSetupFragment)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The shadow only records the request, so the test grants the permission on the shadow and
        // then delivers the result itself with the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        host.pump(300)
        val settings = activity.screen
        assertTrue(settings is SettingsFragment)
        // Once the permission is held, another resume keeps the same SettingsFragment instance.
        controller.pause().resume()
        host.pump(300)
        assertSame(settings, activity.screen)
    }

    @Test
    fun lockerStepNeedsBothCodesOpensAccessibilitySettingsAndIsSkippedWhileTheLockerRuns() {
        val activity = host.launch().get()
        host.pump(2_000)
        prefs.showcaseCode.put("101")
        // With an empty item number the locker step is refused with an error toast, and the
        // settings screen stays.
        prefs.itemNo.put("")
        host.tap(activity, "locker_setup")
        assertEquals(host.app.getString(R.string.locker_error_text), ShadowToast.getTextOfLatestToast())
        val settings = activity.screen
        assertTrue(settings is SettingsFragment)

        prefs.itemNo.put("123456")
        host.tap(activity, "locker_setup")
        assertTrue(activity.screen is LockerSetupFragment)
        activity.press(R.id.launchLockerSettings)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, startedActivities(activity).first().action)
        activity.press(R.id.next_button)
        assertTrue(activity.screen is SettingsFragment)

        // After an accessibility service with the app's locker component is enabled, the
        // locker_setup tap leaves the current screen unchanged.
        val locker = AccessibilityServiceInfo().apply {
            componentName = ComponentName(host.app.packageName, "ru.brivora.locker.RetailRotorSettingsLocker")
            feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC
        }
        shadowOf(host.app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(locker))
        val shown = activity.screen
        host.tap(activity, "locker_setup")
        assertSame(shown, activity.screen)
    }
}
