package ru.brivora

import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.ListPreference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.fragments.SettingsFragment
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Plays Android's part for the app under Robolectric: starts the services that the app asks for,
 * fires the alarms that fall due, and lets time pass on the main looper while background work runs.
 */
class Host(val app: Application = RuntimeEnvironment.getApplication()) {
    /**
     * Keyed by service class: a repeated start reuses the created service, as Android does, and
     * only delivers another startCommand.
     */
    val services = LinkedHashMap<Class<*>, ServiceController<out Service>>()
    /**
     * Start ids rise across all services, starting at 1.
     */
    private var startId = 0

    /** Lets [millis] of app time pass in steps of 100 ms, with the services and alarms that fall due. */
    fun pump(millis: Long) {
        var left = millis
        while (left > 0) {
            startRequestedServices()
            fireDueAlarms()
            // Only the main looper's clock moves, by 100 ms per step.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Real sleep gives background threads time to post their results between steps.
            Thread.sleep(10)
            // Time is consumed in whole steps: 250 ms runs three steps (300 ms), and zero or less
            // runs none but still does the final pass.
            left -= 100
        }
        // A final pass starts services requested in the last step and runs what was posted.
        startRequestedServices()
        ShadowLooper.idleMainLooper()
    }

    /** Pumps until [done] holds, for [maxMillis] of app time at most; says whether it held. */
    fun pumpUntil(maxMillis: Long, done: () -> Boolean): Boolean {
        var left = maxMillis
        // done is checked before each 100 ms step and once more at the end, so a state reached in
        // the last step counts.
        while (!done() && left > 0) { pump(100); left -= 100 }
        return done()
    }

    private fun startRequestedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            // create() runs only on the first start of a class; later starts reuse the controller.
            val controller = services.getOrPut(cls) { Robolectric.buildService(cls, intent).create() }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
    }

    private fun fireDueAlarms() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val now = System.currentTimeMillis()
        for (alarm in alarms.scheduledAlarms.toList()) {
            if (alarm.triggerAtTime > now) continue
            // scheduledAlarms is a copy: the alarm leaves the queue through AlarmManager.cancel.
            alarm.operation?.let { app.getSystemService(AlarmManager::class.java).cancel(it) }
            (alarm.operation ?: alarm.showIntent)?.send()
        }
    }

    /** Types the stand-in's showcase 101 and product 123456 on [activity]'s settings screen as a user does, then taps Start. */
    fun startRotation(activity: RetailRotorActivity) {
        val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_view) as SettingsFragment
        for ((key, value) in listOf("showcaseCode" to "101", "itemNo" to "123456")) {
            val pref = settings.findPreference<ListPreference>(key)!!
            // The value is stored only if the preference's change listener accepts it, as with a
            // user's pick.
            if (pref.callChangeListener(value)) pref.value = value
            // Half a second after each setting lets its effects run before the next.
            pump(500)
        }
        activity.findViewById<View>(R.id.intentButton).performClick()
    }

    companion object {
        /** The texts that the visible views under [root] show, in layout order. */
        fun texts(root: View): List<String> = when {
            // A view that is not VISIBLE hides its whole subtree, so INVISIBLE and GONE both
            // contribute nothing.
            root.visibility != View.VISIBLE -> emptyList()
            // Blank texts are dropped, so empty labels add nothing.
            root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
            root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
            else -> emptyList()
        }

        /** Draws [root] into a PNG under target/screens. */
        fun screenshot(root: View, name: String): File {
            // Sizes are at least 1 because createBitmap rejects zero, as happens before layout.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Relative path, resolved against the test JVM's working directory.
            val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }
    }

    /** Android always keeps a sticky battery broadcast: here plugged in and full, until a test sends another. */
    init {
        // Robolectric resets Android's statics between tests, not androidx's: without this, the services of an
        // earlier test in this JVM still receive this app's local broadcasts.
        androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java.getDeclaredField("mInstance")
            .apply { isAccessible = true }.set(null, null)
        // A null receiver only returns the current sticky; a battery broadcast is sent only when
        // none exists, so an earlier one is kept.
        if (app.registerReceiver(null, android.content.IntentFilter(Intent.ACTION_BATTERY_CHANGED)) == null)
            @Suppress("DEPRECATION") app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 100).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100))
    }
}
