/*
 * Gives ORMLite data access to EventStat rows keyed by Long, using only the inherited base DAO
 * operations.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import ru.brivora.domain.stats.EventStat

class EventStatDao constructor(connectionSource : ConnectionSource) : BaseDaoImpl<EventStat, Long> (connectionSource, EventStat::class.java)
