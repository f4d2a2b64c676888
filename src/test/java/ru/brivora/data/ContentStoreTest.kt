/*
 * Exercises the content DAOs on a Robolectric database built the way DaoModule builds them for the
 * app. Daos makes one DatabaseHelper and every DAO from it, so all DAOs of a test share one
 * database. item makes Content rows whose start and end lie whole hours around a fixed now and
 * writes a one-character file for each under filesDir/ads. The tests cover server JSON stored and
 * read back, play order with its selectors, the latest update, cleanup of rows and files, a failed
 * copy and the orientation filter.
 */
package ru.brivora.data

import com.fasterxml.jackson.databind.ObjectMapper
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brivora.app.modules.DaoModule
import ru.brivora.content.ContentHolderDefaultImpl
import ru.brivora.content.ContentHolder.ContentPurposeSelector.ANY
import ru.brivora.content.ContentHolder.ContentPurposeSelector.REGULAR
import ru.brivora.content.ContentHolder.ContentPurposeSelector.SPECIAL
import ru.brivora.domain.Content
import ru.brivora.rotation.Player
import java.io.File

/** The DAOs as the program builds them: DaoModule over one DatabaseHelper. */
class Daos {
    val app = RuntimeEnvironment.getApplication()
    private val module = DaoModule()
    /**
     * Every DAO below takes this one helper, so they all read and write the same tables.
     */
    val helper = module.provideDatabaseHelper(app)
    val content = module.provideContentDao(helper)
    val playorder = module.providePlayorderDao(helper)
    val events = module.provideEventStatsDao(helper)
    val commands = module.provideCommandsDao(helper)
    val slots = module.provideUpdateSlotsDao(helper)
    val pricetags = module.providePricetagImagesDao(helper)
    val properties = module.provideProductPropertiesDao(helper)
    val offers = module.provideSpecialOfferDao(helper)
    val versions = module.provideVersionsHistoryDao(helper)
}

@RunWith(RobolectricTestRunner::class)
class ContentStoreTest {
    private val db = Daos()
    /**
     * One fixed now: item windows and queries both use it, so whether an item is active does not
     * drift while a test runs.
     */
    private val now = DateTime.now()

    /**
     * from and to are hours relative to now; the defaults of -1 and 1 make an item active now.
     * Each item gets a real file so cleanup and copy tests can check files on disk.
     */
    private fun item(id: Long, special: Boolean = false, type: Int = 0, from: Int = -1, to: Int = 1) = Content().apply {
        this.id = id; name = "c$id"; start = now.plusHours(from); end = now.plusHours(to)
        isSpecial = special; this.type = type; checksum = "sum$id"
        filePath = File(db.app.filesDir, "ads/$id").apply { parentFile!!.mkdirs(); writeText("v") }.path
    }

    @Test
    fun serverItemIsCreatedUpdatedAndReadBack() {
        // The dates carry a +03:00 offset; the test compares millis, so the zone the row is read
        // back in does not matter.
        val json = """{"id":7,"name":"Обзор","type":0,"start":"2020-01-01T00:00:00.000+03:00",
            "end":"2099-12-31T00:00:00.000+03:00","links":["files/v.mp4"],"fillmode":2,"checksum":"a"}"""
        val fromServer = ObjectMapper().readValue(json, Content::class.java)
        db.content.create(fromServer)
        fromServer.checksum = "b"; fromServer.isSpecial = true
        db.content.update(fromServer)
        // Clearing the object cache makes queryForId read the row from the database instead of
        // returning the instance just updated.
        db.content.clearObjectCache()

        val stored = db.content.queryForId(7L)!!
        assertEquals(listOf("Обзор", "b", 2, true), listOf(stored.name, stored.checksum, stored.fillmode, stored.isSpecial))
        assertEquals(DateTime.parse("2020-01-01T00:00:00.000+03:00").millis, stored.start!!.millis)
        assertEquals(DateTime.parse("2099-12-31T00:00:00.000+03:00").millis, stored.end!!.millis)
    }

    @Test
    fun playlistHoldsActiveVideosInPlayOrderAsTheSelectorAsks() {
        // Items 1 and 2 are active regular videos, 3 is an active special, 4 ended two hours ago,
        // 5 starts in an hour, 6 has type 1. From play order 3,2,4,1,5,6 that leaves 2,1 for
        // REGULAR, 3 for SPECIAL, 3,2,1 for ANY, and a count of 3.
        listOf(item(1), item(2), item(3, special = true), item(4, from = -3, to = -2), item(5, from = 1, to = 2),
            item(6, type = 1)).forEach { db.content.create(it) }
        db.playorder.reloadPlayorder(listOf(3L, 2L, 4L, 1L, 5L, 6L))

        assertEquals(listOf(2L, 1L), db.content.getOrderedVideoContent(now, REGULAR).map { it.id })
        val special = db.content.getOrderedVideoContent(now, SPECIAL)
        assertEquals(listOf(3L), special.map { it.id })
        assertTrue(special[0].isSpecial)
        assertEquals(listOf(3L, 2L, 1L), db.content.getOrderedVideoContent(now, ANY).map { it.id })
        assertEquals(3, db.content.getContentCount(now))
    }

    @Test
    fun latestUpdateIsTheNewestActiveApk() {
        // Items 1 and 2 are active type-1 items that started five and two hours ago, 3 starts in
        // an hour, 4 is type 0; the newest active one is 2. Ten hours ago none had started, so the
        // lookup returns null.
        listOf(item(1, type = 1, from = -5), item(2, type = 1, from = -2), item(3, type = 1, from = 1, to = 3),
            item(4, from = 0)).forEach { db.content.create(it) }
        assertEquals(2L, db.content.getLatestUpdate(now)!!.id)
        assertNull(db.content.getLatestUpdate(now.minusHours(10)))
    }

    @Test
    fun cleanupRemovesUnlistedRowsAndTheirFilesAndDropRemovesAll() {
        val kept = item(1).also { db.content.create(it) }
        val gone = item(2).also { db.content.create(it) }
        // Id 9 is listed but has no row and is ignored; row 2 is unlisted, so the row and its file
        // go while row 1 and its file stay.
        db.content.cleanupContent(listOf(1L, 9L))
        assertEquals(listOf(1L), db.content.queryForAll().map { it.id })
        assertFalse(File(gone.filePath!!).exists())
        assertTrue(File(kept.filePath!!).exists())

        // dropContent removes the remaining row and its file too.
        db.content.dropContent()
        assertEquals(0L, db.content.countOf())
        assertFalse(File(kept.filePath!!).exists())
    }

    @Test
    fun aFailedCopyKeepsTheDownloadedFile() {
        val downloaded = item(1).also { db.content.create(it) }.filePath!!
        // A directory named 1 in external ads storage makes the copy in save(1) fail; runCatching
        // swallows the failure so the test can check that the downloaded file and the stored path
        // survive.
        File(db.app.getExternalFilesDir("ads"), "1").mkdirs()
        runCatching { ContentHolderDefaultImpl(db.app, db.content).save(1) }
        assertTrue(File(downloaded).exists())
        assertEquals(downloaded, db.content.queryForId(1L)!!.filePath)
    }

    @Test
    fun anItemTheOrientationFilterDropsForcesNoReload() {
        val portrait = item(1).also { db.content.create(it) }
        db.content.create(item(2))
        db.playorder.reloadPlayorder(listOf(1L, 2L))
        // Only item 1's file is registered with Player; item 2 is the one the orientation filter
        // drops.
        Player.add(portrait.filePath!!, 10_000)
        val holder = ContentHolderDefaultImpl(db.app, db.content).apply { reload() }
        assertEquals(listOf(1L), holder.regularContent!!.map { it.id })
        // needToReload stays false even though the holder keeps fewer items than the play order
        // lists.
        assertFalse(holder.needToReload())
    }
}
