/*
 * Checks the statistics upload payload that Jackson writes for TotalStats. Events are grouped into
 * rows by UTC day, type and content id, each with a count, and only done commands are listed. Once
 * the payload has been written, the event table is empty and only the undone command is left.
 */
package ru.brivora.data

import com.fasterxml.jackson.databind.ObjectMapper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.brivora.domain.Command
import ru.brivora.domain.TotalStats
import ru.brivora.domain.stats.EventStat
import ru.brivora.domain.stats.EventType
import ru.brivora.utils.EventsWriter

@RunWith(RobolectricTestRunner::class)
class StatsTest {
    private val db = Daos()

    /**
     * Status and details come from the id alone, so "a" becomes status "oka" and details "da", and
     * the expected JSON can be written literally.
     */
    private fun command(id: String, done: Boolean) =
        Command().apply { this.id = id; status = "ok$id"; details = "d$id"; this.done = done }

    @Test
    fun eventsAndDoneCommandsAreCountedPerDayTypeAndContentForTheUploadThenCleared() {
        val writer = EventsWriter(db.app, db.events)
        writer.write(EventType.PLAY, 7)
        writer.write(EventType.PLAY, 7)
        // An event written without a content id appears in its row with content_id 0.
        writer.write(EventType.SERVICE_START)
        val day = DateTime(2021, 3, 5, 12, 0, DateTimeZone.UTC)
        // An explicit 2021 creation date puts this PLAY 7 event in its own day row with count 1,
        // while the two written today share a row with count 2.
        writer.write(EventStat(EventType.PLAY, 7).apply { created = day })
        db.commands.create(command("a", true))
        db.commands.create(command("b", false))

        // The payload is written to a string and read back as a tree, so the test checks the field
        // names Jackson produces, not the Kotlin property names.
        val json = ObjectMapper().readTree(ObjectMapper().writeValueAsString(TotalStats(db.events, db.commands)))

        assertEquals("""[{"id":"a","status":"oka","details":"da"}]""", json["com_results"].toString())
        val today = DateTime.now(DateTimeZone.UTC).toString("YYYY-MM-dd 00:00")
        val rows = json["stats"].map { listOf(it["event_date"].asText(), it["type"].asText(), it["content_id"].asInt(), it["event_count"].asInt()) }
        // The rows are compared as a set, so their order in the payload does not matter.
        assertEquals(setOf(listOf("2021-03-05 00:00", "PLAY", 7, 1), listOf(today, "PLAY", 7, 2), listOf(today, "SERVICE_START", 0, 1)), rows.toSet())
        assertEquals(0L, db.events.countOf())
        assertEquals(listOf("b"), db.commands.queryForAll().map { it.id })
    }
}
