/*
 * Snapshot of command results and aggregated event statistics, serialized with underscore names.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.dao.Dao
import ru.brivora.domain.stats.AggregatedStats
import ru.brivora.domain.stats.EventStat

@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class TotalStats {
  @JsonProperty
  var comResults: List<CommandResult>
  @JsonProperty
  var stats: List<AggregatedStats>

  /**
   * Both DAO queries run here, command results first, so each construction reads the database.
   */
  constructor(eventStatsDao: Dao<EventStat, Long>, comResDao: Dao<Command, String>) {
    comResults = CommandResult.getCommandResults(comResDao)
    stats = AggregatedStats.getAggregateStats(eventStatsDao)
  }
}
