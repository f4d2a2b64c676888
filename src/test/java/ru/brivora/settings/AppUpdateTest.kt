/*
 * Checks the in-app update path from start to finish. An update-available event on the local bus
 * makes the update button appear with the APK's name. A click commits a PackageInstaller session.
 * Results pushed through that session's status receiver reach the activity as a new intent and
 * show the matching toast, and the shadowed session's private receiver is read by reflection so
 * the test can act as the installer.
 */
package ru.brivora.settings

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.view.View
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.app.LocalEventBus
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val host = Host()

    @Test
    fun announcedUpdateShowsTheButtonThatInstallsTheApkAndTheResultShowsItsToast() {
        val controller = host.launch()
        val activity = controller.get()
        // A 20,000-byte file in filesDir, whose name and path are what the event carries.
        val apk = File(host.app.filesDir, "brivora-2.apk").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        // What ContentManagerService sends when it finds a newer APK
        LocalEventBus.sendUpdateAvailableEvent(activity, apk.name, apk.path)
        host.pump(300)
        val button = activity.findViewById<Button>(R.id.updateButton)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(host.app.getString(R.string.ready_to_update_button).format(apk.name), button.text.toString())

        button.performClick()
        host.pump(300)
        // Android's installer: the committed session's status receiver, filled in with the result
        val installer = host.app.packageManager.packageInstaller
        // single() fails the test unless the click created exactly one install session.
        val session = installer.openSession(installer.allSessions.single().sessionId)
        val receiver = ReflectionHelpers.getField<RoboIntentSender>(Shadow.extract(session), "statusReceiver")
        // The installer fills EXTRA_STATUS into this PendingIntent, and Android ignores fill-in
        // extras on an immutable one, so the mutable flag has to be set.
        assertTrue(shadowOf(receiver.pendingIntent).flags and PendingIntent.FLAG_MUTABLE != 0)
        for ((status, text) in listOf(PackageInstaller.STATUS_SUCCESS to R.string.update_success,
                PackageInstaller.STATUS_FAILURE_STORAGE to R.string.update_failure_storage)) {
            receiver.sendIntent(host.app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status), null, null)
            // The result comes back as an activity start, and handing that intent to the same
            // controller delivers it through onNewIntent instead of creating a new activity.
            controller.newIntent(shadowOf(host.app).nextStartedActivity)
            host.pump(100)
            assertEquals(host.app.getString(text), ShadowToast.getTextOfLatestToast())
        }
    }
}
