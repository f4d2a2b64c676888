/*
 * Records statistic events through EventStatDao, stamping each with the adjusted current time when
 * it has none; the EventType overloads just build an EventStat and pass it to write(EventStat).
 */
package ru.brivora.utils

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.sql.SQLException

import javax.inject.Inject

import ru.brivora.db.dao.EventStatDao
import ru.brivora.domain.stats.EventStat
import ru.brivora.domain.stats.EventType
import ru.brivora.utils.datetime.DateUtils

class EventsWriter @Inject constructor(
	@ApplicationContext val context: Context,
	private val eventStats: EventStatDao
)
{
	val dao: EventStatDao
		get() = eventStats

	fun write(eventStat: EventStat) {
		if (eventStat.created == null) {
			eventStat.created = DateUtils.adjustedNow(context)
		}
		// A database failure is swallowed, so the event is dropped silently and the caller never
		// sees an error.
		try {
			eventStats.create(eventStat)
		} catch (ignored: SQLException) {}
	}

	fun write(eventType: EventType) {
		return write(EventStat(type = eventType))
	}

	fun write(eventType: EventType, contentId: Long) {
		return write(
			EventStat(
				type = eventType,
				contentId = contentId
			)
		)
	}
}
