/*
 * Covers how the activity behaves around its screens: the idle timeout that finishes it, the
 * remove-app extra that opens the system uninstall screen only once, and the keyguard dismissal
 * request on start. Time is moved forward with host.pump.
 */
package ru.brivora.settings

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowKeyguardManager
import org.robolectric.shadows.ShadowToast
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.fragments.AutostartSetupFragment
import ru.brivora.fragments.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class ScreenFlowTest {
    private val host = Host()

    @Test
    fun freshInstallOpensSettingsThatCloseAfter25IdleSecondsWhileATouchRestartsTheCount() {
        val activity = host.launch().get()
        assertTrue(activity.screen is SettingsFragment)

        // Launch already pumped 1 s, so the touch lands at about 21 s. The next 20 s plus 7 s put
        // the last input 27 s back, past the 25-second limit, whereas without the touch 41 s would
        // already have passed.
        host.pump(20_000)
        touch(activity)
        host.pump(20_000)
        assertFalse(activity.isFinishing)
        host.pump(7_000)
        assertTrue(activity.isFinishing)
        assertEquals(host.app.getString(R.string.prefs_idle_message).format(25), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSetupScreenClosesAfter25IdleSecondsToo() {
        val activity = host.launch().get()
        host.tap(activity, "application_setup")
        assertTrue(activity.screen is AutostartSetupFragment)
        // For the screen to still be open here, the count must start no earlier than the tap. From
        // the click 24.2 s have passed, short of 25, but launch was 25.4 s ago.
        host.pump(24_000)
        assertFalse(activity.isFinishing)
        host.pump(3_000)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun removeAppExtraOpensTheUninstallScreen() {
        val launch = host.app.packageManager.getLaunchIntentForPackage(host.app.packageName)!!
        val controller = host.launch(launch.putExtra("ru.brivora.REMOVE_APP_EXTRA", true))
        // startedActivities drains the shadow's queue, so the later call sees only starts made
        // after this one.
        val delete = startedActivities(controller.get()).single { it.action == Intent.ACTION_DELETE }
        assertEquals("package:ru.brivora", delete.dataString)
        // The uninstall screen is cancelled: back on the app, it is not asked again.
        controller.pause().resume()
        assertTrue(startedActivities(controller.get()).none { it.action == Intent.ACTION_DELETE })
    }

    @Test
    @Config(shadows = [DismissRecordingKeyguard::class])
    fun startAsksToDismissTheKeyguard() {
        val activity = host.launch().get()
        assertTrue(DismissRecordingKeyguard.asked === activity)
    }
}

/** Android's keyguard, which notes the activity that asks it to be dismissed. */
@Implements(KeyguardManager::class)
class DismissRecordingKeyguard : ShadowKeyguardManager() {
    @Implementation
    override fun requestDismissKeyguard(activity: Activity, callback: KeyguardManager.KeyguardDismissCallback?) {
        asked = activity
    }

    companion object {
        /**
         * Kept on the companion so the test can read it without the shadow instance.
         * requestDismissKeyguard stores the activity here and never calls the callback.
         */
        var asked: Activity? = null
    }
}
