package ru.brivora.rotation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import centralserver.CentralServer
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.activities.VideoScreen
import ru.brivora.app.LocalEventBus
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.DaoModule
import ru.brivora.domain.Content
import ru.brivora.domain.stats.EventType
import ru.brivora.services.ContentManagerService
import ru.brivora.utils.datetime.DateUtils
import kotlin.math.abs
import kotlin.math.max

/** Rotation as a user starts it: the stand-in's showcase 101 and item 123456 filled in the settings, then "start". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h960dp-port-mdpi")
class RotationTest {
    private val host = Host()
    /**
     * The port comes from the app's own server URL, so the app's requests reach the local
     * CentralServer.
     */
    private val server = CentralServer(Uri.parse(host.app.getString(R.string.brivora_url)).port)
    private val player = Player(host.app)
    private val played = ArrayList<Intent>()
    /** Each answer with a start time, and when it came: (app time, wall-clock time). */
    private val answers = ArrayList<Pair<Intent, Pair<Long, Long>>>()
    private lateinit var controller: ActivityController<RetailRotorActivity>
    private val activity get() = controller.get()

    @Before fun up() {
        server.startWhenFree()
        Player.serve(host.app)
        LocalBroadcastManager.getInstance(host.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                played.add(intent)
                // The uptime is app time and the currentTimeMillis is wall-clock time. The
                // start-time test compares the two.
                if (intent.hasExtra("start_rotation_at")) answers.add(intent to (SystemClock.uptimeMillis() to System.currentTimeMillis()))
            }
        }, IntentFilter(VideoScreen.PLAY_VIDEO))
    }

    @After fun down() {
        // An update still running would go on after the test and send its broadcasts into the next one's.
        val prefs = SharedProperties(host.app)
        if (::controller.isInitialized) {
            // Waits, in real time, for the update flag to clear before tearing down.
            awaitReal { !prefs.updating.getOr(false) }
            // The activity may already be finishing after a test left rotation, so errors while
            // destroying it are ignored.
            runCatching { controller.pause().stop().destroy() }
        }
        // Services the app started are destroyed so none outlives the test.
        host.services.values.forEach { runCatching { it.destroy() } }
        server.stop()
    }

    private fun startRotation() {
        val launch = host.app.packageManager.getLaunchIntentForPackage(host.app.packageName)!!
        controller = Robolectric.buildActivity(RetailRotorActivity::class.java, launch).setup()
        // The launch work settles before rotation starts.
        host.pump(1_000)
        host.startRotation(activity)
    }

    /** Plays for up to [maxMillis] until [done], the app's time kept in step with the wall clock: the playlist's
     *  start times are wall-clock times, and a faster app time would keep postponing the next start. */
    private fun run(maxMillis: Long, done: () -> Boolean): Boolean {
        var left = maxMillis
        while (left > 0) {
            val stepStart = System.currentTimeMillis()
            // Each turn pumps 100 ms of app time, then sleeps out the rest of 100 ms of wall time.
            // For example, a step that took 30 ms sleeps 70 ms.
            if (player.runUntil(host, { activity.findViewById(R.id.videoView) }, 100, done)) return true
            Thread.sleep(max(0L, 100 - (System.currentTimeMillis() - stepStart)))
            left -= 100
        }
        return done()
    }

    /** Runs for up to 3 minutes of real time: the exchange with the stand-in keeps real time, not the app's. */
    private fun awaitReal(done: () -> Boolean): Boolean {
        // 180_000 ms is 3 minutes.
        val until = System.currentTimeMillis() + 180_000
        while (System.currentTimeMillis() < until) if (run(1_000, done)) return true
        return false
    }

    /**
     * A view that is missing counts as not shown.
     */
    private fun shown(id: Int) = activity.findViewById<View?>(id)?.isShown == true

    private fun card() { startRotation(); assertTrue(awaitReal { shown(R.id.infoLayerSafe) }) }

    /** The card once the update is over and the last answer names a scheduled item that starts in over 15 s: while the
     *  update runs, answers may name none and the first saved video plays at once. */
    private fun cardWithContent() {
        card()
        assertTrue(awaitReal {
            !SharedProperties(host.app).updating.getOr(false) && shown(R.id.infoLayerSafe) && played.lastOrNull()
                ?.let { it.hasExtra(ContentManagerService.SCHEDULED_CONTENT_EXTRA) && it.getLongExtra(ContentManagerService.START_PLAYING_AT_EXTRA, 0) - System.currentTimeMillis() > 15_000 } == true
        })
    }

    private fun touch() { activity.findViewById<View>(R.id.frameLayout).performClick(); host.pump(200) }

    private val texts get() = Host.texts(activity.window.decorView)

    /** Duration of each stand-in item by content id: video1 10 s, video2 15 s. */
    private val videoMillis = mapOf(1L to 10_000L, 2L to 15_000L)

    @Test
    fun theErrorScreenShowsTheFirstUpdateTextThenTheUpdatingModalThenTheCard() {
        startRotation()
        assertTrue(run(2_000) { shown(R.id.noVideosLayer) })
        assertEquals(host.app.getString(R.string.first_update_error), activity.findViewById<TextView>(R.id.noVideosError).text.toString())
        assertTrue(awaitReal { shown(R.id.updatingLayer) })
        assertTrue(awaitReal { shown(R.id.infoLayerSafe) })
    }

    @Test
    fun theCardShowsTheProductItsPropertiesWithIconsAndMovesAgainstBurnIn() {
        cardWithContent()
        host.pump(2_000)
        assertTrue(texts.containsAll(listOf("Смартфон Нова 12", "123456", "за штуку", "50 Мп", "5000 мА·ч")))
        val properties = activity.findViewById<ViewGroup>(R.id.propertiesView)
        val icons = (0 until properties.childCount).flatMap { row -> (properties.getChildAt(row) as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } } }
            .filter { it.isShown }.map { (it.findViewById<ImageView>(R.id.propertyIconView).drawable as BitmapDrawable).bitmap }
        assertEquals(2, icons.size)
        val moving = activity.findViewById<View>(R.id.safeViewMainLayout)
        val before = moving.x to moving.y
        host.pump(10_000)
        assertTrue(before != moving.x to moving.y)
    }

    @Test
    fun theDaysPlaylistAnswersEachRequestWithTheItemOfTheDevicesSlot() {
        card()
        // video1 (10 s) and video2 (15 s), 4 sync rows, row 1: video1 from 0 s, video2 from 40 s of each 100 s cycle
        assertTrue(run(5_000) { played.any { it.hasExtra("start_rotation_at") } })
        val answer = played.last { it.hasExtra("start_rotation_at") }
        val content = answer.getParcelableExtra<Content>(ContentManagerService.SCHEDULED_CONTENT_EXTRA)!!
        val at = DateTime(answer.getLongExtra("start_rotation_at", 0))
        // Example: a start at 12:00:40 with no adjustment gives 43_240_000 % 100_000 = 40_000, so
        // video2 is expected.
        assertEquals(mapOf(1L to 0L, 2L to 40_000L)[content.id], (at.millisOfDay + DateUtils.timeAdjustmentMSecs(host.app)) % 100_000)
        // restarted by Android with no intent, the sticky service goes on
        val service = host.services[ContentManagerService::class.java]!!.get() as ContentManagerService
        // Start id 99 is arbitrary. A null intent must still return START_STICKY.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 99))
    }

    @Test
    fun anAnswerWithoutContentCancelsThePendingStart() {
        cardWithContent()
        val content = played.last { it.hasExtra(ContentManagerService.SCHEDULED_CONTENT_EXTRA) }.getParcelableExtra<Content>(ContentManagerService.SCHEDULED_CONTENT_EXTRA)
        // The play answer is 1 s ahead. The empty answer sent right after must cancel it before it
        // falls due.
        LocalEventBus.sendPlayVideoEvent(host.app, false, content, null, System.currentTimeMillis() + 1_000)
        LocalEventBus.sendNoVideoEvent(host.app)
        run(3_000) { false }
        assertTrue(shown(R.id.infoLayerSafe))
    }

    @Test
    fun theScheduledVideoPlaysFromItsStartWritesItsPlayEventAndTheCardReturnsAtItsEnd() {
        cardWithContent()
        // 110 s covers a whole 100 s cycle plus margin.
        assertTrue(run(110_000) { player.playing != null })
        val started = SystemClock.uptimeMillis()
        assertTrue(shown(R.id.videoLayer))
        // the app waited, in its own time, from the last answer until the start time that it gave
        val (answer, at) = answers.last()
        val startAt = answer.getLongExtra("start_rotation_at", 0)
        // The expected wait is the start time minus the wall clock at the answer, never below
        // zero. Example: an answer at wall time 1_000_000 with a start at 1_030_000 should start
        // playing 30 s of app time after it.
        assertTrue(abs(started - at.first - max(0L, startAt - at.second)) < 1_000)
        val id = player.playing!!.substringAfterLast('/').toLong()
        assertEquals(id, answer.getParcelableExtra<Content>(ContentManagerService.SCHEDULED_CONTENT_EXTRA)!!.id)
        // The pause gives the PLAY event time to be written.
        host.pump(500)
        val events = DaoModule().run { provideEventStatsDao(provideDatabaseHelper(host.app)) }.queryForAll()
        assertTrue(events.any { it.type == EventType.PLAY && it.contentId == id })
        assertTrue(run(20_000) { shown(R.id.infoLayerSafe) })
        // The card returns after the video's length, within 1 s.
        assertTrue(abs(SystemClock.uptimeMillis() - started - videoMillis[id]!!) < 1_000)
    }

    @Test
    fun aTouchOnTheCardPlaysAVideoAndATouchDuringItLeavesRotation() {
        cardWithContent()
        touch()
        assertTrue(run(2_000) { shown(R.id.videoLayer) && player.playing != null })
        // the stand-in's showcase has no interactive item: the scheduled one plays
        val scheduled = played.last { it.hasExtra(ContentManagerService.SCHEDULED_CONTENT_EXTRA) }
        assertEquals(scheduled.getParcelableExtra<Content>(ContentManagerService.SCHEDULED_CONTENT_EXTRA)!!.filePath, player.playing)
        touch()
        // A touch while a video plays finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAnswerDuringAVideoLetsItPlayToItsEnd() {
        cardWithContent()
        touch()
        assertTrue(run(2_000) { player.playing != null })
        val started = SystemClock.uptimeMillis()
        val id = player.playing!!.substringAfterLast('/').toLong()
        // as when an update ends during the video: the answer names the other item
        val other = DaoModule().run { provideContentDao(provideDatabaseHelper(host.app)) }.queryForAll().first { it.id != id }
        // The answer is 60 s ahead and names another item. The video that is playing must still
        // run its full length.
        LocalEventBus.sendPlayVideoEvent(host.app, false, other, null, System.currentTimeMillis() + 60_000)
        assertTrue(run(20_000) { shown(R.id.infoLayerSafe) })
        assertTrue(abs(SystemClock.uptimeMillis() - started - videoMillis[id]!!) < 1_000)
    }

    @Test
    fun airplaneModeShowsItsScreenAndATouchThereLeavesRotation() {
        startRotation()
        host.pump(500)
        Settings.Global.putInt(host.app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        // The setting is written before the broadcast, in the same order Android uses.
        host.app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED))
        assertTrue(run(2_000) { shown(R.id.airplaneLayer) })
        touch()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theEnergySaverClosesTheVideo() {
        card()
        // CLOSE_VIDEO alone finishes the activity, with no touch.
        LocalEventBus.sendEvent(host.app, VideoScreen.CLOSE_VIDEO)
        host.pump(200)
        assertTrue(activity.isFinishing)
    }
}
