/*
 * Checks a fresh install under Robolectric: launching the app's launch intent opens the settings
 * screen and starts the content manager and power connection services.
 */
package ru.brivora

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.RetailRotorApplication
import ru.brivora.fragments.SettingsFragment
import ru.brivora.services.ContentManagerService
import ru.brivora.services.PowerConnectionService

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun freshInstallOpensTheSettingsScreenAndStartsTheServices() {
        val host = Host()
        assertTrue(host.app is RetailRotorApplication)
        val launch = host.app.packageManager.getLaunchIntentForPackage(host.app.packageName)!!
        val activity = Robolectric.buildActivity(RetailRotorActivity::class.java, launch).setup().get()
        // One second of pumped time lets Host start the services that the activity requested;
        // without the pump, host.services stays empty.
        host.pump(1_000)

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_view) is SettingsFragment)
        // The showcase-code text among the visible texts shows the settings screen is laid out and
        // visible, not only attached.
        assertTrue(Host.texts(activity.window.decorView).contains(host.app.getString(R.string.showcase_code)))
        assertTrue(host.services.keys.containsAll(listOf(ContentManagerService::class.java, PowerConnectionService::class.java)))
    }
}
