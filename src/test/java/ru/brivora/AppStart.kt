package ru.brivora

import android.net.Uri
import android.view.View
import android.widget.VideoView
import centralserver.CentralServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.rotation.Player

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): starts the central server's stand-in,
 * then the app in Robolectric as the launcher does, lets it run, prints what the screen shows and
 * writes its picture to target/screens/. Then it fills the settings with the stand-in's showcase and
 * product as a user would, starts rotation and waits for the product card and then a playing video,
 * printing and picturing each. Its name keeps it out of the plain test run.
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
            Player.serve(host.app)
            val player = Player(host.app)
            val launch = host.app.packageManager.getLaunchIntentForPackage(host.app.packageName)!!
            val activity = Robolectric.buildActivity(RetailRotorActivity::class.java, launch).setup().get()
            // Five seconds of app time let the services and first alarms run before the screen is
            // read.
            host.pump(5_000)
            val root = activity.window.decorView
            println("Screen texts: " + Host.texts(root))
            println("Services running: " + host.services.keys.map { it.simpleName })
            println("Screenshot: " + Host.screenshot(root, "start").absolutePath)

            host.startRotation(activity)
            val video = { activity.findViewById<VideoView?>(R.id.videoView) }
            // findViewById can return null before the layout exists; null counts as not shown.
            val shown = { id: Int -> activity.findViewById<View?>(id)?.isShown == true }
            // Up to 300 s of app time; the result is only printed, so a timeout still goes on to
            // the next step.
            val card = player.runUntil(host, video, 300_000) { shown(R.id.infoLayerSafe) }
            // One more second lets the card settle before its texts and picture are taken.
            host.pump(1_000)
            println("Product card shown: $card; texts: " + Host.texts(root))
            println("Screenshot: " + Host.screenshot(root, "card").absolutePath)
            // Needs both the video layer shown and a video reported as playing by the player.
            val playing = player.runUntil(host, video, 300_000) { shown(R.id.videoLayer) && player.playing != null }
            host.pump(1_000)
            println("Video playing: ${player.playing}; texts: " + Host.texts(root))
            println("Screenshot: " + Host.screenshot(root, "video").absolutePath)
        } finally {
            // Stopped even if a step throws, so the port is freed for later tests in this JVM.
            server.stop()
        }
    }
}
