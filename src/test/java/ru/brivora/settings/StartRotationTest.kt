/*
 * Robolectric tests of what the Start button (intentButton) on RetailRotorActivity's settings
 * screen does with the showcase code and item number held in SharedProperties. Each test launches
 * the activity through Host, pumps it, puts the two codes, taps Start and then checks the shown
 * screen, the latest toast, the fixed orientation and whether UpdaterService gets started. The
 * update check polls host.services for about four seconds, so it runs after the tap, or at the end
 * when no request is expected.
 */
package ru.brivora.settings

import android.provider.Settings
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.activities.VideoScreen
import ru.brivora.app.LocalEventBus
import ru.brivora.app.SharedProperties
import ru.brivora.fragments.SettingsFragment
import ru.brivora.fragments.VideoFragment
import ru.brivora.services.UpdaterService
import ru.brivora.utils.OrientationUtil

@RunWith(RobolectricTestRunner::class)
class StartRotationTest {
    private val host = Host()
    /**
     * Built on host.app, the application the launched activity runs in; the tests put the codes
     * here and read the fixed orientation back.
     */
    private val prefs = SharedProperties(host.app)

    /** Opens the settings screen, lets its server request end, and gives the two codes. */
    private fun settingsWith(showcase: String, item: String): RetailRotorActivity {
        val activity = host.launch().get()
        host.pump(2_000)
        prefs.showcaseCode.put(showcase)
        prefs.itemNo.put(item)
        return activity
    }

    private fun RetailRotorActivity.tapStart() {
        findViewById<View>(R.id.intentButton).performClick()
        // The 500 ms pump lets the click's work run before the caller checks anything.
        host.pump(500)
    }

    /** Whether the update's alarm starts UpdaterService within 4 seconds (the alarm's clock is the wall clock). */
    private fun updateRequested() = (1..40).any { host.pump(100); Thread.sleep(90); UpdaterService::class.java in host.services }

    @Test
    fun validSettingsRequestTheUpdateFixTheOrientationAndOpenRotationWhoseCloseRequestFinishesTheActivity() {
        val activity = settingsWith("101", "123456")
        // A marker value, so the equality checked after the tap shows the tap stored the resolved
        // orientation (unless that orientation is itself -5).
        prefs.fixedOrientation.put(-5)
        // Nothing is requested merely by opening settings; this costs up to 40 rounds of a 100 ms
        // pump plus a 90 ms sleep.
        assertFalse(updateRequested())

        activity.tapStart()
        assertTrue(updateRequested())
        assertEquals(OrientationUtil.resolveIndependentOrientation(activity), prefs.fixedOrientation.get())
        assertTrue(activity.screen is VideoFragment)

        LocalEventBus.sendEvent(activity, VideoScreen.CLOSE_VIDEO)
        host.pump(500)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyShowcaseCodeOrItemNumberShowsIncorrectSettingsAndStays() {
        // Read from resources, so the toast comparison does not depend on the locale's wording.
        val incorrect = host.app.getString(R.string.incorrect_settings)
        val activity = settingsWith("", "123456")
        activity.tapStart()
        assertEquals(incorrect, ShadowToast.getTextOfLatestToast())
        // Cleared so the second comparison sees only the toast from the second tap.
        ShadowToast.reset()
        prefs.showcaseCode.put("101")
        prefs.itemNo.put("")
        activity.tapStart()
        assertEquals(incorrect, ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen is SettingsFragment)
        assertFalse(updateRequested())
    }

    @Test
    fun inAirplaneModeRotationOpensWithoutRequestingTheUpdate() {
        // Set before launch, so airplane mode is already on when the activity first starts.
        Settings.Global.putInt(host.app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        val activity = settingsWith("101", "123456")
        activity.tapStart()
        assertTrue(activity.screen is VideoFragment)
        assertFalse(updateRequested())
    }
}
