/*
 * One row of event_stats, holding an event type, a content id (zero unless given) and a creation
 * time. No constructor here sets created, so it stays null until something assigns it.
 */
package ru.brivora.domain.stats

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
@DatabaseTable(tableName = "event_stats")
class EventStat() {
    /**
     * The column name defaults to created, and the aggregate query reads that column.
     */
    @DatabaseField
    var created: DateTime? = null

    @DatabaseField(columnName = "type")
    var type = EventType.PLAY

    @DatabaseField(columnName = "content_id")
    var contentId: Long = 0

    constructor(type: EventType) : this() {
        this.type = type
    }

    constructor(type: EventType, contentId: Long) : this() {
        this.type = type
        this.contentId = contentId
    }

    /**
     * A content id on its own is recorded as a PLAY event.
     */
    constructor(contentId: Long) : this(EventType.PLAY, contentId)
}
