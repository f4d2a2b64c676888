/*
 * Runs the settings screen against a local CentralServer whose data file is a copy of
 * stubs/centralserver/data/central.json with ban_message replaced. settingsFromServer writes that
 * copy, starts the server and retries while the port is busy, launches the activity and pumps
 * until the test's condition holds, then always stops the server. One test checks that server
 * suggestions fill only the empty item number. The other checks that a non-empty ban message bans
 * the device, posts a notification and blocks Start with a dialog, and that a later empty message
 * lifts all three.
 */
package ru.brivora.settings

import android.Manifest
import android.app.NotificationManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import centralserver.CentralServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.fragments.SettingsFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SuggestionsAndBanTest {
    private val host = Host()
    private val prefs = SharedProperties(host.app)
    /**
     * Taken from the app's brivora_url resource, so the server listens on the port that URL names.
     */
    private val port = Uri.parse(host.app.getString(R.string.brivora_url)).port

    /**
     * Each newFolder call gives a fresh folder that is deleted after the test, so the two launches
     * in the ban test read separate data files.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /** Opens the settings screen while the stand-in answers, its ban message set to [ban], until [done]. */
    private fun settingsFromServer(ban: String, done: () -> Boolean): RetailRotorActivity {
        // The path is relative, so it resolves against the test run's working directory.
        val data = ObjectMapper().readTree(File("stubs/centralserver/data/central.json")) as ObjectNode
        // put overwrites ban_message in the parsed tree, and the result is written under the name
        // CentralServer reads from its data folder.
        val dir = tmp.newFolder().also { File(it, "central.json").writeText(data.put("ban_message", ban).toString()) }
        // Other test runs on this machine may hold the port for a while
        val server = (1..90).firstNotNullOfOrNull { runCatching { CentralServer(port, dir).start() }.getOrNull() ?: null.also { Thread.sleep(1_000) } }
            ?: CentralServer(port, dir).start()
        try {
            // pumpUntil gives done up to 10 s; if done stays false the assertion fails, and the
            // finally block still stops the server.
            return host.launch().get().also { assertTrue(host.pumpUntil(10_000, done)) }
        } finally {
            // Freeing the port lets the next settingsFromServer call bind it again.
            server.stop()
        }
    }

    @Test
    fun suggestionsFillTheEmptyFieldOnly() {
        // Only the showcase code is set, and the wait below ends once the item number is
        // non-empty. The test then expects the suggested "123456" there while "777" is kept.
        prefs.showcaseCode.put("777")
        val activity = settingsFromServer("") { prefs.itemNo.get() != "" }
        assertEquals("123456", prefs.itemNo.get())
        assertEquals("777", prefs.showcaseCode.get())
        val item = activity.settings.findPreference<SuggestionsPreference>("itemNo")!!
        // The first two entries of the itemNo preference are the suggested item numbers, in the
        // server's order.
        assertEquals(listOf("123456", "654321"), item.entryValues.take(2).map { it.toString() })
    }

    @Test
    fun theServersBanMessageBansTheDeviceAndAnEmptyOneLiftsTheBan() {
        // Granted so that the ban's notification can be posted and found by the shadow
        // NotificationManager.
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        prefs.showcaseCode.put("101")
        prefs.itemNo.put("123456")
        val notifications = shadowOf(host.app.getSystemService(NotificationManager::class.java))

        // getOr(false) counts an unset flag as not banned, so the wait ends only once the ban is
        // actually stored.
        val banned = settingsFromServer("Устройство снято с показа") { prefs.isDeviceBanned.getOr(false) }
        // 300 ms more of pumping before the message and the notification are checked.
        host.pump(300)
        assertEquals("Устройство снято с показа", prefs.deviceBanMessage.get())
        assertFalse(RetailRotorApplication.isRotationAllowed(prefs))
        assertNotNull(notifications.getNotification(3213 + 5))
        // Tapping Start while banned shows a dialog carrying the server's message and keeps the
        // settings screen.
        banned.findViewById<View>(R.id.intentButton).performClick()
        host.pump(500)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Устройство снято с показа", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(banned.screen is SettingsFragment)

        // getOr(true) here keeps waiting until the flag is explicitly false, not merely unset.
        settingsFromServer("") { !prefs.isDeviceBanned.getOr(true) }
        host.pump(300)
        assertEquals("", prefs.deviceBanMessage.get())
        assertTrue(RetailRotorApplication.isRotationAllowed(prefs))
        // The notification posted under 3213 + 5 during the ban is gone once the ban is lifted.
        assertNull(notifications.getNotification(3213 + 5))
    }
}
