package ru.brivora

import android.net.Uri
import centralserver.CentralServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.brivora.activities.RetailRotorActivity

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): starts the central server's stand-in,
 * then the app in Robolectric as the launcher does, lets it run, prints what the screen shows and
 * writes its picture to target/screens/. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h960dp-port-mdpi")
class AppStart {
    @Test
    fun start() {
        val host = Host()
        val server = CentralServer(Uri.parse(host.app.getString(R.string.brivora_url)).port).start()
        try {
            val launch = host.app.packageManager.getLaunchIntentForPackage(host.app.packageName)!!
            val activity = Robolectric.buildActivity(RetailRotorActivity::class.java, launch).setup().get()
            host.pump(5_000)
            val root = activity.window.decorView
            println("Screen texts: " + Host.texts(root))
            println("Services running: " + host.services.keys.map { it.simpleName })
            println("Screenshot: " + Host.screenshot(root, "start").absolutePath)
        } finally {
            server.stop()
        }
    }
}
