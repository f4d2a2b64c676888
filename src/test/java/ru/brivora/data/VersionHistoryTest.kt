/*
 * Starts the app and checks that ContentManagerService records the first run of the running
 * version only once. An update package is then offered only when its content window starts after
 * that first run.
 */
package ru.brivora.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.brivora.Host
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.LocalEventBus
import ru.brivora.app.SharedProperties
import ru.brivora.domain.Content
import ru.brivora.services.ContentManagerService
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class VersionHistoryTest {
    private val host = Host()
    private val db = Daos()

    /**
     * Writes a zip whose res/raw/version entry holds the version string and registers it as UPDATE
     * content with a one-day window. It then asks the service for updates and pumps 200 ms so the
     * request is handled.
     */
    private fun publishApk(id: Long, version: String, start: org.joda.time.DateTime) {
        // The file is named by id, so each published package gets its own file.
        val apk = File(host.app.filesDir, "upd/$id").apply { parentFile!!.mkdirs() }
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("res/raw/version")); it.write(version.toByteArray()) }
        db.content.create(Content().apply {
            this.id = id; name = "rr-$version"; type = Content.UPDATE; this.start = start; end = start.plusDays(1); filePath = apk.path
        })
        LocalEventBus.sendEvent(host.app, ContentManagerService.GET_UPDATE_ACTION)
        host.pump(200)
    }

    @Test
    fun serviceRecordsTheRunningVersionsFirstRunOnceSoALaterUpdateIsOffered() {
        val launch = host.app.packageManager.getLaunchIntentForPackage(host.app.packageName)!!
        Robolectric.buildActivity(RetailRotorActivity::class.java, launch).setup()
        // The activity starts the service, so the test waits up to 3 s for it.
        assertTrue(host.pumpUntil(3_000) { host.services.containsKey(ContentManagerService::class.java) })
        val version = host.app.getString(R.string.version)
        val firstRun = db.versions.getCurrentVersion(version)!!.firstTimeRun!!
        // A second start must not add a version row, so the count stays 1.
        host.services[ContentManagerService::class.java]!!.startCommand(0, 99)
        assertEquals(1L, db.versions.countOf())

        val prefs = SharedProperties(host.app)
        // A window starting an hour before the first run is not offered, while one starting 10 ms
        // after it sets hasAppUpdate.
        publishApk(1, "1.1", firstRun.minusHours(1))
        assertFalse(prefs.hasAppUpdate.getOr(false))
        publishApk(2, "1.1", firstRun.plusMillis(10))
        assertTrue(prefs.hasAppUpdate.getOr(false))
    }
}
