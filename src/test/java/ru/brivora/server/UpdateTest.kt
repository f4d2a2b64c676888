/*
 * Checks the update exchange by its effects on both sides. On the server side, the request bodies
 * it recorded are read through received. On the app side, the tests read SharedProperties, the
 * ORMLite tables, files in external storage, notifications, scheduled alarms and the outcome
 * broadcasts collected in broadcasts. Each test starts from a fresh copy of the server's data in a
 * temporary directory, so a test may rewrite that data, and from a launched RetailRotorActivity.
 * Updates run only as await fires the alarms that are due, and update and awaitOutcome return the
 * newest SUCCESS or FAILED seen after the call.
 */
package ru.brivora.server

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import centralserver.CentralServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import dagger.hilt.EntryPoints
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.security.MessageDigest
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.db.DatabaseHelper
import ru.brivora.domain.Content
import ru.brivora.domain.PricetagImage
import ru.brivora.domain.ProductProperty
import ru.brivora.domain.SpecialOffer
import ru.brivora.domain.UpdateSlot
import ru.brivora.domain.UpdateSlotType
import ru.brivora.domain.stats.EventType
import ru.brivora.fragments.SettingsFragment
import ru.brivora.receivers.UpdaterServiceReceiver
import ru.brivora.services.UpdaterService
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.UpdateScheduler.RescheduleUpdateReason

/**
 * The exchange with the central server: the app launched as the launcher does, updates
 * requested as the settings screen does, run by the real alarm → UpdaterServiceReceiver →
 * UpdaterService chain against the stand-in on 127.0.0.1, which serves a copy of its data here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateTest {
    private val host = Host()
    private val app = host.app
    private val prefs = SharedProperties(app)
    /**
     * A temporary directory for each test instance, filled in up() and deleted in down(). The
     * server serves this copy, so tests may change it.
     */
    private val data = Files.createTempDirectory("central").toFile()
    /**
     * The server listens on the port of the app's configured URL, so the app's requests reach it
     * unchanged.
     */
    private val port = Uri.parse(app.getString(R.string.brivora_url)).port
    private val server = CentralServer(port, data)
    /**
     * Shadow of the app's AlarmManager: scheduled alarms stay open to inspection and are fired by
     * hand.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Actions of the received update broadcasts, in order of arrival; only the six companion
     * actions are registered.
     */
    private val broadcasts = ArrayList<String>()
    /**
     * The two actions that end an update.
     */
    private val outcomes = listOf(SUCCESS, FAILED)

    @Before
    fun up() {
        // copyRecursively copies into the existing empty directory.
        File("stubs/centralserver/data").copyRecursively(data)
        startServer()
        // Notifications are checked below, so the permission that posting them needs on newer
        // Android versions is granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts.add(intent.action!!) }
        }, IntentFilter().apply { (outcomes + listOf(UNKNOWN_SHOWCASE, UNKNOWN_ERROR, NO_SERVER, FROM_SERVER)).forEach { addAction(it) } })
        // The app is launched as the launcher would launch it, then pumped 500 ms before each
        // test.
        launched = Robolectric.buildActivity(RetailRotorActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        host.pump(500)
    }

    @After
    fun down() {
        launched.destroy()
        // Every service the host started is destroyed, each inside runCatching, so one failure
        // cannot keep the others or the server running.
        host.services.values.forEach { runCatching { it.destroy() } }
        server.stop()
        data.deleteRecursively()
    }

    private lateinit var launched: ActivityController<RetailRotorActivity>

    /** Another helper's test may hold the port for a while. */
    private fun startServer() {
        // Tries 6000 times, 50 ms apart, so about 5 minutes in all. The final start lets a
        // BindException that still occurs fail the test.
        for (i in 0 until 6000) try { server.start(); return } catch (e: BindException) { Thread.sleep(50) }
        server.start()
    }

    /** Pumps like Host.pumpUntil, but fires each alarm once itself, up to 1 s before it falls due: Host.pump
     *  leaves a fired alarm scheduled and would fire it again at every step. */
    private fun await(maxMillis: Long = 600_000, done: () -> Boolean): Boolean {
        var left = maxMillis
        while (!done() && left > 0) {
            // Trigger times are compared with System.currentTimeMillis, the same clock
            // nextUpdate's distances are measured against.
            alarms.scheduledAlarms.filter { it.triggerAtTime <= System.currentTimeMillis() + 1000 }.forEach { alarms.fireAlarm(it) }
            host.pump(100)
            // Each step counts 100 ms, so the default of 600_000 allows 6000 steps.
            left -= 100
        }
        return done()
    }

    /** Asks for an update as the settings screen does and waits for its end: SUCCESS or FAILED. */
    private fun update(): String {
        // The manual flag is set before rescheduling, as the settings screen marks a request from
        // the user.
        prefs.updateIsManual.put(true)
        UpdateScheduler.rescheduleUpdate(app, prefs, RescheduleUpdateReason.UpdateRequested)
        return awaitOutcome()
    }

    private fun awaitOutcome(): String {
        // Counts the outcomes already seen, so an earlier update's broadcast cannot end the wait.
        // The wait also needs updating to be false, so the result belongs to a finished run.
        val before = broadcasts.count { it in outcomes }
        assertTrue(await { broadcasts.count { it in outcomes } > before && !prefs.updating.getOr(false) })
        return broadcasts.last { it in outcomes }
    }

    /** A device that registered and bound its screen earlier. */
    private fun bound(showcase: String = "101", item: String = "123456"): String {
        // Stores showcase and item, registers a screen for them on the server and keeps its code
        // as bound. The code is returned for building the screen/<code> path read back later.
        prefs.showcaseCode.put(showcase)
        prefs.itemNo.put(item)
        prefs.screenCode.put(server.addScreen(showcase, item))
        prefs.isBound.put(true)
        return prefs.screenCode.get()!!
    }

    /**
     * Every recorded request to exactly this path, with its body parsed as JSON.
     */
    private fun received(path: String) = server.received.filter { it.path == path }.map { ObjectMapper().readTree(it.body) }

    /**
     * Opens a DAO through a new helper over the app's database, so the test reads what the updater
     * wrote.
     */
    private fun <T> dao(cls: Class<T>): Dao<T, *> = DaoManager.createDao(DatabaseHelper(app).connectionSource, cls)

    /**
     * Hex MD5 of a whole file, for comparing stored files with the served ones.
     */
    private fun md5(file: File) = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    /**
     * The one scheduled alarm whose pending intent starts an update. single fails if there are
     * none or more than one, so rescheduling must leave only one.
     */
    private fun nextUpdate() =
        alarms.scheduledAlarms.single { it.operation?.let { shadowOf(it).savedIntent.action } == UpdaterServiceReceiver.START_UPDATE }

    @Test
    fun startRotationRegistersTheScreenBindsItAndTheNextUpdateFetchesTheData() {
        prefs.showcaseCode.put("101")
        prefs.itemNo.put("123456")
        (launched.get().supportFragmentManager.findFragmentById(R.id.fragment_view) as SettingsFragment).startRotation()
        assertTrue(await { prefs.isBound.getOr(false) })
        val code = prefs.screenCode.get()!!
        // The create request is picked by this device's id.
        val create = received("screen/create").single { it["device_id"].asText() == prefs.deviceId.get() }
        assertEquals(123456, create["product"].asInt())
        assertEquals("101", create["showcase"].asText())
        // The bind body must be exactly this JSON, with the product as a number and showcase and
        // screen as strings, in this key order.
        assertEquals(listOf("{\"product\":123456,\"showcase\":\"101\",\"screen\":\"$code\"}"),
            received("screen/bind").map { it.toString() }.filter { it.contains("\"$code\"") })

        // Binding alone fetches nothing. The next update requests screen/<code> and stores the
        // model from the answer.
        assertTrue(await { received("screen/$code").isNotEmpty() && prefs.model.getOr("").isNotEmpty() && !prefs.updating.getOr(false) })
        assertEquals("Смартфон Нова 12", prefs.model.get())
        assertEquals(SUCCESS, broadcasts.last { it in outcomes })
    }

    @Test
    fun anUnknownShowcaseEndsAsUnknownShowcaseOrProductAndAScreenTheServerLostIsUnbound() {
        // Showcase 999 is not in the server's data.
        prefs.showcaseCode.put("999")
        prefs.itemNo.put("123456")
        assertEquals(FAILED, update())
        assertTrue(UNKNOWN_SHOWCASE in broadcasts)
        assertFalse(UNKNOWN_ERROR in broadcasts)
        // The failure leaves the device unbound and marks the last update as failed.
        assertFalse(prefs.isBound.getOr(false))
        assertTrue(prefs.lastUpdateFailed.getOr(false))
        // SettingsInvalid: the next try in an hour, not in the 5 minutes of a failed update
        val inMinutes = (nextUpdate().triggerAtTime - System.currentTimeMillis()) / 60_000
        assertTrue("$inMinutes", inMinutes in 55..60)

        broadcasts.clear()
        // A bound device whose screen code S999 the server does not know: the update asks for
        // screen/S999, fails, clears the code and unbinds.
        prefs.showcaseCode.put("101")
        prefs.screenCode.put("S999")
        prefs.isBound.put(true)
        assertEquals(FAILED, update())
        assertTrue(received("screen/S999").isNotEmpty())
        assertEquals("", prefs.screenCode.get())
        assertFalse(prefs.isBound.getOr(false))
    }

    @Test
    fun anUpdateStoresProductInfoImagesAndContentAndReplacesChangedContent() {
        val code = bound()
        assertEquals(SUCCESS, update())
        assertEquals(listOf("Смартфон Нова 12", "19990", "за штуку", "null", "123456", "101"), listOf(prefs.model.get(),
            prefs.price.get(), prefs.priceDesc.get(), prefs.priceOffer.get(), prefs.itemNo.get(), prefs.showcaseCode.get()))
        // Brightness and update delay are taken from the same answer.
        assertEquals(80, prefs.screenBrightness.get())
        assertEquals(3600L, prefs.updateDelay.get())

        val files = File(data, "files")
        // Names are checked at once, but icon files are awaited, since they appear after the rows
        // are stored.
        val icons = dao(ProductProperty::class.java).queryForAll()
        assertEquals(listOf("Камера", "Батарея"), icons.map { it.name })
        assertTrue(await { icons.all { File(it.iconUrl!!).isFile } })
        assertEquals(listOf("offer.png"), dao(SpecialOffer::class.java).queryForAll().map { it.image })
        val logos = app.getExternalFilesDir("logos")!!
        // The vendor logo is stored under the name vendor with exactly the bytes of the served
        // logo.png.
        assertTrue(await { File(logos, "offer.png").isFile && File(logos, "vendor").readBytes().contentEquals(File(files, "logo.png").readBytes()) })
        val tags = dao(PricetagImage::class.java).queryForAll().associate { it.tag to File(it.url!!) }
        // Exactly two price tag kinds are stored, and each one's file must appear.
        assertEquals(setOf("oled_vertical", "normal_vertical"), tags.keys)
        assertTrue(await { tags.values.all { it.isFile } })
        // the 8-pixel transparent border of the 60×90 price tag is trimmed, its transparency kept
        var tag: Bitmap? = null
        // Decoding is retried until it succeeds, since the file may still be in writing.
        assertTrue(await { tag = tags["normal_vertical"]!!.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }; tag != null })
        // Trimming 8 px from each side: 60 - 16 = 44 wide and 90 - 16 = 74 high.
        assertEquals(44 to 74, tag!!.width to tag!!.height)
        assertTrue(tag!!.hasAlpha())

        val ads = app.getExternalFilesDir("ads")!!
        // Content files are named by content id under ads, and each must be a byte-exact copy of
        // its served video.
        assertTrue(await { File(ads, "1").isFile && File(ads, "2").isFile })
        assertEquals(md5(File(files, "video1.mp4")), md5(File(ads, "1")))
        assertEquals(md5(File(files, "video2.mp4")), md5(File(ads, "2")))
        // Exactly one downloaded report for content 1, naming the server's own file URL as the
        // source.
        assertEquals(listOf(server.baseUrl + "files/video1.mp4"), received("content/1/downloaded").map { it["from_link"].asText() })
        // a single link is the central server itself
        assertTrue(FROM_SERVER in broadcasts)
        // Exactly one notification carries this title, and the channel it names must exist.
        val notified = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { shadowOf(it).contentTitle == app.getString(R.string.downloaded_from_server_error) }
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel(notified.channelId) != null)

        // the server changes item 1's file and drops item 2
        File(files, "video1.mp4").writeBytes(ByteArray(3000) { 7 })
        // Item 2 is removed from the served content list, while item 1's file now holds 3000 new
        // bytes.
        val json = File(data, "central.json")
        val tree = ObjectMapper().readTree(json)
        (tree.at("/showcases/101/products/123456/product_info/content") as ArrayNode).remove(1)
        ObjectMapper().writeValue(json, tree)
        assertEquals(SUCCESS, update())
        // The changed file is fetched again and the dropped one deleted. The table then holds only
        // content 1, with its path and the new checksum.
        assertTrue(await { File(ads, "1").length() == 3000L && !File(ads, "2").exists() })
        val rows = dao(Content::class.java).queryForAll()
        assertEquals(listOf(1L), rows.map { it.id })
        assertEquals(File(ads, "1").path, rows[0].filePath)
        assertEquals(md5(File(files, "video1.mp4")), rows[0].checksum)
        // Two updates, two screen requests.
        assertEquals(2, received("screen/$code").size)
    }

    @Test
    fun theNextUpdateFollowsTheServersScheduleAndRefreshFallbacksNeverFallInThePast() {
        // Twenty Refresh reschedules: each time must lie less than 2 s in the past and at most
        // 36_000_000 ms, ten hours, ahead.
        repeat(20) {
            val at = UpdateScheduler.rescheduleUpdate(app, prefs, RescheduleUpdateReason.Refresh)!!.getDatetime().millis
            val ahead = at - System.currentTimeMillis()
            assertTrue("$ahead", ahead > -2000 && ahead <= 36_000_000)
        }

        bound()
        assertEquals(SUCCESS, update())
        // The update stores a full slot and a metadata-only slot. The full slot is 5400 s later,
        // so with metadata due in 30 minutes, the full update falls 120 minutes ahead.
        val slots = dao(UpdateSlot::class.java).queryForAll().map { it.type to it.secsSinceEpoch }
        assertEquals(listOf(UpdateSlotType.FULL, UpdateSlotType.META_ONLY), slots.map { it.first })
        assertEquals(5400L, slots[0].second - slots[1].second)
        // the nearest slot, the metadata one in 30 minutes, is next
        val next = nextUpdate()
        // The alarm is set to the metadata slot's seconds times 1000, and its intent carries
        // META_ONLY as the update type.
        assertEquals(slots[1].second * 1000, next.triggerAtTime)
        assertTrue((next.triggerAtTime - System.currentTimeMillis()) / 60_000 in 28..30)
        assertEquals(UpdateSlotType.META_ONLY, UpdaterServiceReceiver.extractUpdateTypeExtra(shadowOf(next.operation).savedIntent))
    }

    @Test
    fun theEventsSinceTheLastUploadTravelWithTheNextUpdate() {
        val code = bound()
        // Two plays of content 2, written through the app's own writer.
        val events = EntryPoints.get(app, ViewDeps::class.java).eventsWriter()
        events.write(EventType.PLAY, 2)
        events.write(EventType.PLAY, 2)
        assertEquals(SUCCESS, update())
        assertEquals(SUCCESS, update())
        // The first request carries the two plays as one row with count 2. The second carries no
        // PLAY rows, so events already uploaded are not sent again.
        val plays = received("screen/$code").map { body -> body["stats"].filter { it["type"].asText() == "PLAY" } }
        assertEquals(2, plays.size)
        assertEquals(listOf(2L to 2), plays[0].map { it["content_id"].asLong() to it["event_count"].asInt() })
        assertEquals(emptyList<Any>(), plays[1])
        // The second request also carries UPDATE_FINISHED.
        assertTrue(received("screen/$code")[1]["stats"].any { it["type"].asText() == "UPDATE_FINISHED" })
    }

    @Test
    fun withTheServerStoppedTheUpdateFailsAsNoAccessAndTheNextRunSucceeds() {
        val code = bound()
        server.stop()
        // the port stays closed to another helper's stand-in: every connection is dropped unanswered
        val down = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        // Accepts and closes every connection until down is closed; accept then throws and the
        // thread ends.
        thread { while (true) try { down.accept().close() } catch (e: Exception) { break } }
        assertEquals(FAILED, update())
        // The failure is reported as no server, with its notification, and the retry is set 4 to 5
        // whole minutes ahead.
        assertTrue(NO_SERVER in broadcasts)
        assertTrue(prefs.lastUpdateFailed.getOr(false))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .any { shadowOf(it).contentTitle == app.getString(R.string.no_access_to_server_error) })
        val retry = nextUpdate()
        assertTrue((retry.triggerAtTime - System.currentTimeMillis()) / 60_000 in 4..5)

        down.close()
        startServer()
        alarms.fireAlarm(retry)  // five minutes later
        // awaitOutcome counts only outcomes after this call, so the earlier FAILED is not
        // returned.
        assertEquals(SUCCESS, awaitOutcome())
        assertFalse(prefs.lastUpdateFailed.getOr(true))
        // Only one screen request was recorded, since the failed run never reached the server.
        assertEquals(1, received("screen/$code").size)
    }

    @Test
    fun twoUpdateAlarmsAtOnceRunOneAfterTheOtherWhileTheUpdaterStaysUp() {
        val code = bound()
        prefs.updateIsManual.put(true)
        // Two FULL update broadcasts, sent back to back.
        repeat(2) { app.sendBroadcast(UpdaterServiceReceiver.getIntent(app, UpdateSlotType.FULL)) }
        assertTrue(await { prefs.updating.getOr(false) })
        // While the first run goes on, the updater service has not stopped itself.
        assertFalse(shadowOf(host.services[UpdaterService::class.java]!!.get()).isStoppedBySelf)
        // Both runs must end with SUCCESS and with updating cleared.
        assertTrue(await { broadcasts.count { it in outcomes } == 2 && !prefs.updating.getOr(false) })
        assertEquals(listOf(SUCCESS, SUCCESS), broadcasts.filter { it in outcomes })
        // the second run started after the first had ended
        assertTrue(received("screen/$code")[1]["stats"].any { it["type"].asText() == "UPDATE_FINISHED" })
    }

    @Test
    fun anUpdateAlarmWithoutItsTypeStillStartsTheUpdater() {
        // An intent with the action and the receiver, but no update type extra.
        app.sendBroadcast(Intent(UpdaterServiceReceiver.START_UPDATE).setClass(app, UpdaterServiceReceiver::class.java))
        // Delivering the broadcast needs the main looper idled, and the receiver must then start
        // UpdaterService.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UpdaterService::class.java.name, shadowOf(app).peekNextStartedService()?.component?.className)
    }

    @Test
    fun theUpdaterStopsAfterItsTenMinuteWakeLockRanOut() {
        val updater = Robolectric.buildService(UpdaterService::class.java).create()
        // The clock moves 11 minutes, past ten minutes, and destroy must then run without
        // throwing.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11))
        updater.destroy()
    }

    companion object {
        /**
         * Broadcast actions the app sends for update outcomes and errors, all registered for in
         * up().
         */
        const val SUCCESS = "ru.brivora.CONTENT_UPDATE_SUCCESS"
        const val FAILED = "ru.brivora.CONTENT_UPDATE_FAILED"
        const val UNKNOWN_SHOWCASE = "ru.brivora.UNKNOWN_SHOWCASE_OR_PRODUCT"
        const val UNKNOWN_ERROR = "ru.brivora.UNKNOWN_UPDATE_ERROR"
        const val NO_SERVER = "ru.brivora.CONNECT_TO_SERVER_FAILED"
        const val FROM_SERVER = "ru.brivora.DOWNLOADED_FROM_SERVER"
    }
}
