/*
 * Turns one raw SQL result row into a Content object by column position, so the query feeding it
 * must select its columns in the order read here.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.RawRowMapper
import org.joda.time.DateTime
import ru.brivora.domain.Content

class ContentRowMapper internal constructor() : RawRowMapper<Content> {
    /**
     * Reads columns 0 to 8 by index and ignores columnNames; columns 2 and 3 are parsed as epoch
     * milliseconds for DateTime. A non-numeric field, or a row with fewer than nine columns,
     * yields null instead of an exception.
     */
    override fun mapRow(columnNames: Array<String>, resultColumns: Array<String>): Content? {
        val newItem = Content()

        try {
            newItem.id = resultColumns[0].toLong()
            newItem.name = resultColumns[1]
            newItem.start = DateTime(resultColumns[2].toLong())
            newItem.end = DateTime(resultColumns[3].toLong())
            newItem.filePath = resultColumns[4]
            newItem.fillmode = resultColumns[5].toInt()
            newItem.checksum = resultColumns[6]
            // SQLite stores the flag as 1/0, so only "1" means special.
            newItem.isSpecial = resultColumns[7] == "1"
            // Every mapped row gets the VIDEO type; it is not read from the result.
            newItem.type = Content.VIDEO
            newItem.playOrder = resultColumns[8].toInt()
        }catch (e: NumberFormatException) {
            e.printStackTrace()
            return null
        }catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            return null
        }

        return newItem
    }
}
