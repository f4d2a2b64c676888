/*
 * Records when a named version first ran. It is persisted in versions_history and mapped to JSON
 * with underscore keys. The date is converted by the Joda serializer pair, and the database column
 * is named first_time_run.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.joda.time.DateTime
import ru.brivora.utils.datetime.JodaDateTimeDeserializer
import ru.brivora.utils.datetime.JodaDateTimeSerializer

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
@DatabaseTable(tableName = "versions_history")
class VersionsHistory {
  /**
   * Assigned by the database on insert, and stays 0 until then.
   */
  @DatabaseField(generatedId = true)
  var id: Int = 0

  @DatabaseField
  var name: String? = null

  @get:JsonSerialize(using = JodaDateTimeSerializer::class)
  @get:JsonDeserialize(using = JodaDateTimeDeserializer::class)
  @DatabaseField(columnName = "first_time_run")
  var firstTimeRun: DateTime? = null

  constructor(name: String?, firstTimeRun: DateTime?) {
    this.name = name
    this.firstTimeRun = firstTimeRun
  }

  /**
   * The no-argument constructor lets ORMLite and Jackson create empty instances before filling the
   * fields.
   */
  constructor()
}
