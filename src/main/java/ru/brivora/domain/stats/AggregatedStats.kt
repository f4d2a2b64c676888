/*
 * Counts the events in event_stats per day, event type and content id, then clears the table. A
 * raw SQL query does the grouping, and the row mapper turns each result row into an
 * AggregatedStats. The Jackson annotations give the list snake_case keys when it is serialized for
 * the log.
 */
package ru.brivora.domain.stats

import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.RawRowMapper
import com.j256.ormlite.misc.TransactionManager
import java.sql.SQLException
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class AggregatedStats(
    var eventDate: String,
    var type: EventType,
    var contentId: Int,
    var eventCount: Int
) {
    override fun toString(): String {
        return "AggregatedStats{" +
                "eventDate=" + eventDate +
                ", type=" + type +
                ", contentId=" + contentId +
                ", eventCount=" + eventCount +
                '}'
    }

    companion object {
        private const val TAG = "BrivoRa.AggregatedStats"

        /**
         * The query reads created as milliseconds, so dividing by 1000 gives the Unix seconds that
         * SQLite's date(..., "unixepoch") expects. The grouping key repeats that same day
         * expression, so each output row is one day, type and content id.
         */
        private const val AggregatedQuery =
            "select date(created/1000, \"unixepoch\") as event_date, type, content_id, " +
            "count(*) as event_count " +
                    "from event_stats " +
            "group by date(created/1000, \"unixepoch\"), type, content_id"

        /**
         * Columns are read by position in the order the query selects them. A date-only day string
         * parses as midnight in the default zone, so the formatted value always ends in 00:00. If
         * a stored type name matches no EventType constant, valueOf throws
         * IllegalArgumentException, and neither catch below handles it.
         */
        private val RowMapper = RawRowMapper<AggregatedStats> { columnNames, resultColumns ->
            AggregatedStats(
                DateTime.parse(resultColumns[0]).toString("YYYY-MM-dd HH:mm"),
                EventType.valueOf(resultColumns[1]),
                Integer.parseInt(resultColumns[2]),
                Integer.parseInt(resultColumns[3])
            )
        }

        /**
         * Reads the aggregates and then empties event_stats, so each event is reported once. Both run
         * in one transaction, so an event written meanwhile waits and is kept for the next report. On
         * an SQL or JSON error the table is left intact and an empty list is returned.
         */
        fun getAggregateStats(eventStats: Dao<EventStat, Long>): List<AggregatedStats> {
            try {
                return TransactionManager.callInTransaction(eventStats.connectionSource) {
                    val results = eventStats.queryRaw(AggregatedQuery, RowMapper)
                    val allstats = results.results
                    Log.i(TAG, ObjectMapper().writeValueAsString(allstats))
                    eventStats.deleteBuilder().delete()
                    // The list returned from the block becomes the result of callInTransaction,
                    // which commits the delete.
                    allstats
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: JsonProcessingException) {
                e.printStackTrace()
            }
            return emptyList()
        }
    }
}
