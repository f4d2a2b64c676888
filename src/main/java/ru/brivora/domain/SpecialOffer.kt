/*
 * A special offer with a start and end instant and an image, mapped both to JSON and to an ORMLite
 * row in special_offer. The two checks compare an instant the caller supplies against that window.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnore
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
@DatabaseTable(tableName = "special_offer")
class SpecialOffer {
  @DatabaseField
  @get:JsonSerialize(using = JodaDateTimeSerializer::class)
  @get:JsonDeserialize(using = JodaDateTimeDeserializer::class)
  var start: DateTime? = null

  @DatabaseField
  @get:JsonSerialize(using = JodaDateTimeSerializer::class)
  @get:JsonDeserialize(using = JodaDateTimeDeserializer::class)
  var end: DateTime? = null

  @DatabaseField
  var image: String = ""

  /**
   * The getter is hidden from JSON, so this value exists only in the database column.
   */
  @get:JsonIgnore
  @DatabaseField
  var order: Int = 0

  @JsonIgnore
  fun isActive(now: DateTime?): Boolean {
    // Both bounds are exclusive, so with start 10:00 and end 12:00 an instant of exactly 10:00
    // gives false. A null start or end throws NullPointerException, and in Joda a null now means
    // the current time.
    return start!!.isBefore(now) && end!!.isAfter(now)
  }

  @JsonIgnore
  fun isOverdue(now: DateTime?): Boolean {
    return end!!.isBefore(now)
  }
}
