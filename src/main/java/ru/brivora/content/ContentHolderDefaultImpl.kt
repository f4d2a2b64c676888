/*
 * Keeps the current regular and special content lists in memory, loaded from ContentDao and
 * filtered to the screen orientation. reload() runs both queries outside the lock. It then
 * publishes the lists inside synchronized(this), together with the date, database count,
 * orientation and scheduled update time it saw. needToReload() compares those stored values with
 * current ones, so reload() must have run at least once before it is called. save() waits for a
 * new record to appear, moves its file into the ads or upd external directory and writes the new
 * path back.
 */
package ru.brivora.content

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import org.apache.commons.io.FileUtils
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.brivora.app.SharedProperties
import ru.brivora.content.ContentHolder.ContentPurposeSelector
import ru.brivora.db.dao.ContentDao
import ru.brivora.domain.Content
import ru.brivora.utils.MediaUtils
import ru.brivora.utils.datetime.DateUtils
import java.io.File
import java.io.IOException
import java.sql.SQLException
import javax.inject.Inject

open class ContentHolderDefaultImpl @Inject constructor(
    var context: Context,
    protected var contentDao: ContentDao
) : ContentHolder {
    var prefs = SharedProperties(context)
    /**
     * The fields below are the snapshot written by reload() and compared in needToReload().
     * lastReloadDate stays null until the first reload, and needToReload() dereferences it with
     * !!.
     */
    private var lastReloadDate: LocalDate? = null
    private var lastContentUpdateScheduledAt: Long? = null
    /**
     * Holds the unfiltered database count for the reload time, not the size of either list.
     */
    private var lastLoadAllContentCount = 0
    private var lastLoadOrientation = 0

    override var regularContent: List<Content>? = null
    override var specialContent: List<Content>? = null


    override fun reload() {
        val now = DateUtils.adjustedNow(context)
        // The DAO's object cache is cleared before counting and loading.
        contentDao.clearObjectCache()
        var orientation = context.resources.configuration.orientation
        // An undefined orientation is replaced by portrait, so loadContent filters on portrait
        // instead of keeping only media whose orientation is undefined.
        if (orientation == Configuration.ORIENTATION_UNDEFINED)
            orientation = Configuration.ORIENTATION_PORTRAIT
        // needToReload compares against the database count, which the orientation filter does not
        // narrow, so the same unfiltered count is kept here.
        val allContentCount = contentDao.getContentCount(now)
        val regularContent = loadContent(now, ContentPurposeSelector.REGULAR, orientation)
        val specialContent = loadContent(now, ContentPurposeSelector.SPECIAL, orientation)
        // The queries above run without the lock. The lock only makes the new lists and their
        // snapshot values change together.
        synchronized(this) {
            this.regularContent = regularContent
            this.specialContent = specialContent
            lastLoadAllContentCount = allContentCount
            lastReloadDate = now.toLocalDate()
            lastLoadOrientation = orientation
            lastContentUpdateScheduledAt = prefs.scheduledContentUpdateTime.getOr(0L)
        }
    }

    /**
     * Returns the content for one selector. Each item's metadata is probed with
     * MediaUtils.mediaProbe, and only items whose probed orientation equals forOrientation are
     * kept. An SQLException or a null result from the DAO gives an empty list.
     */
    protected open fun loadContent(
        now: DateTime,
        selector: ContentPurposeSelector,
        forOrientation: Int
    ): List<Content> {
        Log.d(TAG, String.format("loadContent(%s,%s,%s)", now, selector, forOrientation))
        val contentRaw: List<Content>
        contentRaw = try {
            Log.d(TAG, "Content count: " + contentDao.getContentCount(now))
            contentDao.getOrderedVideoContent(now, selector)
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        } ?: ArrayList()
        // Values below ORIENTATION_UNDEFINED (0) or above ORIENTATION_LANDSCAPE (2) return the raw
        // list, unprobed and unfiltered. A value of 0 passes this check and then keeps only media
        // whose orientation is 0.
        if (forOrientation < Configuration.ORIENTATION_UNDEFINED || forOrientation > Configuration.ORIENTATION_LANDSCAPE) {
            Log.w(TAG, "Unknown orientation passed. Orientation filter is skipped")
            return contentRaw
        }
        // map sets metadata on the same Content objects it returns, so the items from the DAO are
        // changed in place.
        val content = contentRaw.map { cnt: Content ->
            cnt.metadata = MediaUtils.mediaProbe(cnt.filePath)
            Log.d(
                TAG, String.format(
                    "loadContent(%s,%s,%s,%s,%s)",
                    now,
                    selector,
                    forOrientation,
                    cnt.id,
                    cnt.metadata.orientation
                )
            )
            cnt
        }
        return content.filter { it.metadata.orientation == forOrientation }
    }

    override fun loadActualUpdate(): Content? {
        val now = DateUtils.adjustedNowUtc(context)
        return contentDao.getLatestUpdate(now)
    }

    /**
     * Checks run cheapest first: a new date, then a changed scheduled update time, and only then
     * the database count and orientation. For example, a reload late on one day makes the first
     * call on the next date by DateUtils.adjustedNow return true without querying the database.
     */
    override fun needToReload(): Boolean {
        val now = DateUtils.adjustedNow(context)
        val isLastLoadDateOutdated = !(lastReloadDate!!.isEqual(now.toLocalDate()))
        if (isLastLoadDateOutdated) return true
        val contentScheduledAt = prefs.scheduledContentUpdateTime.getOr(0L)
        if (lastContentUpdateScheduledAt == null || lastContentUpdateScheduledAt != contentScheduledAt) {
            return true
        }
        contentDao.clearObjectCache()
        val numActual = contentDao.getContentCount(now)
        // The raw configuration orientation is compared here. If it reports ORIENTATION_UNDEFINED,
        // it differs from the stored portrait and a reload is requested.
        val orientation = context.resources.configuration.orientation
        // A null regularContent, a changed count or a changed orientation each make this return
        // true.
        return !(regularContent != null && lastLoadAllContentCount == numActual && orientation == lastLoadOrientation)
    }

    override fun dropContent() {
        contentDao.dropContent()
    }

    override val adsPath: File?
        get() = context.getExternalFilesDir("ads")
    override val logosPath: File?
        get() = context.getExternalFilesDir("logos")
    override val updPath: File?
        get() = context.getExternalFilesDir("upd")
    override val iconsPath: File?
        get() = context.getExternalFilesDir("icons")
    override val pricetagsPath: File?
        get() = context.getExternalFilesDir("pricetags")

    /**
     * Video content goes to the ads directory and every other type to upd, in a file named by its
     * id.
     */
    private fun contentFile(id: Long, type: Int): File {
        val path = if (type == Content.VIDEO) adsPath else updPath
        return File(path, java.lang.Long.toString(id))
    }

    /**
     * Returns null in these cases: id -1, no record found, a file already at its target path, or
     * an SQLException or IOException. If the source file does not exist, the record is returned
     * unchanged.
     */
    override fun save(id: Long): Content? {
        if (id == -1L) return null
        try {
            var cnt: Content? = null
            // The record may not be committed yet, so poll for it a few times
            for (i in 0..10) {
                cnt = contentDao.queryForId(id)
                if (cnt != null || i >= 10) break
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Restores the interrupt flag and stops polling, keeping whatever the last
                    // query returned.
                    Thread.currentThread().interrupt()
                    break
                }
            }
            if (cnt == null) return null
            val currentFile = File(cnt.filePath)
            if (currentFile.exists()) {
                val newFile = contentFile(cnt.id, cnt.type)
                if (currentFile == newFile) {
                    return null
                }
                // The record is updated only after the copy succeeds, so an IOException from
                // copyFile leaves the stored path unchanged.
                FileUtils.copyFile(currentFile, newFile)
                FileUtils.deleteQuietly(currentFile)
                cnt.filePath = newFile.absolutePath
                cnt.isJustSaved = false
                contentDao.update(cnt)
            }
            return cnt
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    override fun cleanupContent(ids: List<Long>?) {
        contentDao.cleanupContent(ids)
    }

    companion object {
        const val TAG = "ContentHolder"
    }
}
