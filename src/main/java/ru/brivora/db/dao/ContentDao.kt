package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import org.apache.commons.io.FileUtils
import org.joda.time.DateTime
import ru.brivora.content.ContentHolder
import ru.brivora.domain.Content
import java.io.File
import java.sql.SQLException

/**
 * ORMLite DAO for the content table. The playlist and count queries are raw SQL joined to
 * playorder; the rest use ORMLite builders.
 */
class ContentDao constructor(connectionSource: ConnectionSource) : BaseDaoImpl<Content, Long>(connectionSource, Content::class.java) {

    /**
     * Video items active at now (start <= now < end), in the order of the playorder table; an id
     * listed there twice comes back twice. The columns are the ones ContentRowMapper reads.
     */
    @Throws(SQLException::class)
    fun getOrderedVideoContent(now: DateTime, selector: ContentHolder.ContentPurposeSelector): List<Content> {
        val args = ArrayList<String>()
        // Two copies of now, one for each placeholder in ACTIVE_VIDEO (start <= ? and "end" > ?).
        // The isSpecial argument, when present, must come after them.
        args.add(now.millis.toString())
        args.add(now.millis.toString())
        // "end" and "order" are quoted because they are SQL keywords.
        var query = "SELECT content.id, content.name, content.start, content.\"end\", content.filePath, " +
                "content.fillmode, content.checksum, content.isSpecial, playorder.\"order\" " +
                ACTIVE_VIDEO
        if (selector != ContentHolder.ContentPurposeSelector.ANY) {
            query += " AND content.isSpecial = ?"
            args.add(if (selector == ContentHolder.ContentPurposeSelector.SPECIAL) "1" else "0")
        }
        query += " ORDER BY playorder.\"order\""
        val result = ArrayList<Content>()
        // A row the mapper cannot read comes back as null and is skipped.
        val iterator = queryRaw(query, ContentRowMapper(), *args.toTypedArray()).closeableIterator()
        try {
            while (iterator.hasNext()) {
                val item = iterator.nextThrow() ?: continue
                result.add(item)
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            iterator.closeQuietly()
        }
        return result
    }

    /**
     * The number of rows the playlist query returns for ANY at now, so it compares with the size
     * of the loaded lists.
     */
    @Throws(SQLException::class)
    fun getContentCount(now: DateTime): Int {
        // The same FROM and WHERE as the playlist query with no isSpecial filter, so ids repeated
        // in playorder are counted each time.
        return queryRawValue("SELECT COUNT(*) $ACTIVE_VIDEO", now.millis.toString(), now.millis.toString()).toInt()
    }

    /**
     * The app update (type 1) active at now that started last, or null.
     */
    @Throws(SQLException::class)
    fun getLatestUpdate(now: DateTime): Content? {
        // Newest start first, so queryForFirst returns the update that started last. The window is
        // start <= now < end, as for video.
        return queryBuilder().orderBy("start", false).where()
                .eq("type", Content.UPDATE).and().le("start", now).and().gt("end", now)
                .queryForFirst()
    }

    /**
     * Deletes every content row and its file.
     */
    @Throws(SQLException::class)
    fun dropContent(): Int {
        val all = queryForAll()
        // Files go before rows. deleteQuietly ignores failures, so a file that cannot be deleted
        // stays on disk with no row.
        deleteFiles(all)
        return deleteBuilder().delete()
    }

    /**
     * Deletes the rows, and their files, whose ids are not in ids; a null list deletes nothing.
     */
    @Throws(SQLException::class)
    fun cleanupContent(ids: List<Long>?): Int {
        if (ids == null) return 0
        // Compares by id against a list, scanning ids once per row.
        val unlisted = queryForAll().filter { it.id !in ids }
        if (unlisted.isEmpty()) return 0
        deleteFiles(unlisted)
        return delete(unlisted)
    }

    private fun deleteFiles(items: List<Content>) {
        for (item in items) {
            // A row with no path has no file to delete.
            val path = item.filePath ?: continue
            FileUtils.deleteQuietly(File(path))
        }
    }

    companion object {
        private const val ACTIVE_VIDEO = "FROM content INNER JOIN playorder ON playorder.contentId = content.id " +
                "WHERE content.type = 0 AND content.start <= ? AND content.\"end\" > ?"
    }
}
