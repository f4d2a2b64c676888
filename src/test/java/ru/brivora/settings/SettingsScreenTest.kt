/*
 * Drives the settings list as a user would and checks what ends up in SharedProperties, in
 * preference summaries, in broadcasts and on disk. Text fields are filled through their edit
 * dialog, and list and time choices through their own dialogs. The version row is tapped
 * repeatedly to flip troubleshooting mode. The test's own SharedProperties is built on the same
 * application context, so writes made by the screen are visible to it.
 */
package ru.brivora.settings

import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.ListPreference
import androidx.preference.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val host = Host()
    private val prefs = SharedProperties(host.app)

    private fun RetailRotorActivity.summary(key: String) = settings.findPreference<Preference>(key)!!.summary.toString()

    /** Taps the field [key], types [text] into its dialog and presses OK. */
    private fun type(activity: RetailRotorActivity, key: String, text: String) {
        host.tap(activity, key)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A depth-first search of the dialog's view tree that returns the first EditText found, or
        // null.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        // The !! fails the test if the dialog holds no text field.
        edit(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.pump(300)
    }

    @Test
    fun typedShowcaseAndItemNumberAreStoredShownAndDropTheCachedProductData() {
        val activity = host.launch().get()
        host.pump(2_000)
        val drops = mutableListOf<Intent>()
        // Each DROP_CONTENT intent sent through LocalBroadcastManager is collected, so the list's
        // size counts the drops.
        LocalBroadcastManager.getInstance(host.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { drops += intent }
        }, IntentFilter("ru.brivora.DROP_CONTENT"))
        val logos = host.app.getExternalFilesDir("logos")!!
        // Seeds cached product data, a model name and two logo files, so each edit shows which of
        // them it clears.
        fun cache() { prefs.model.put("Нова"); File(logos, "logo").writeText("l"); File(logos, "vendor").writeText("v") }

        cache()
        // A new showcase code clears the model and deletes the logo file but keeps the vendor
        // file, with one drop broadcast.
        type(activity, "showcaseCode", "555")
        assertEquals("555", prefs.showcaseCode.get())
        assertEquals(host.app.getString(R.string.default_showcase_letter) + "555", activity.summary("showcaseCode"))
        assertEquals("", prefs.model.get())
        assertFalse(File(logos, "logo").exists())
        assertTrue(File(logos, "vendor").exists())
        assertEquals(1, drops.size)

        cache()
        // A new item number clears the model, removes the vendor file as well, and sends the
        // second drop.
        type(activity, "itemNo", "42")
        assertEquals("42", prefs.itemNo.get())
        assertEquals("42", activity.summary("itemNo"))
        assertEquals("", prefs.model.get())
        assertFalse(File(logos, "vendor").exists())
        assertEquals(2, drops.size)
    }

    @Test
    fun syncRowAndPowerWindowStoreWhatIsPickedAndPowerChangesAreBroadcast() {
        // Stored before launch so the value is already in place when the screen is created.
        prefs.syncRowsNum.put(4)
        val activity = host.launch().get()
        fun powerBroadcasts() = shadowOf(host.app).broadcastIntents.count { it.action == "ru.brivora.services.powersettingschanged" }

        host.tap(activity, "syncRow")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        host.pump(300)
        val syncRow = activity.settings.findPreference<ListPreference>("syncRow")!!
        assertEquals(syncRow.entryValues[2], syncRow.value)
        assertEquals(syncRow.entries[2], syncRow.summary)

        host.tap(activity, "manualPowerManagement")
        // shadowOf(app).broadcastIntents holds broadcasts sent on the application context, so each
        // power change adds one powersettingschanged intent here.
        assertEquals(1, powerBroadcasts())
        host.tap(activity, "manualPowerStart")
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 7:05 is stored and shown zero-padded as 07:05.
        picker.updateTime(7, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.pump(300)
        assertEquals("07:05", prefs.manualPowerStart.get())
        assertEquals("07:05", activity.summary("manualPowerStart"))
        assertEquals(2, powerBroadcasts())
    }

    @Test
    fun fiveTapsOnVersionToggleTroubleshootingMode() {
        val activity = host.launch().get()
        // Four taps leave the mode off. The fifth turns it on, shows the toast and reveals the
        // throwTestException view, and five more taps turn it off again.
        repeat(4) { host.tap(activity, "version") }
        assertFalse(prefs.troubleshootingMode.getOr(false))
        host.tap(activity, "version")
        assertTrue(prefs.troubleshootingMode.getOr(false))
        assertEquals("Отладочный режим активирован", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.throwTestException).visibility)
        repeat(5) { host.tap(activity, "version") }
        assertFalse(prefs.troubleshootingMode.getOr(false))
        assertEquals("Отладочный режим выключен", ShadowToast.getTextOfLatestToast())
    }
}
