package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A server command: a JSON item of product info and an ORMLite row in "command". Once done, its
 * status and details are reported through CommandResult and the row is deleted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
@DatabaseTable(tableName = "command")
class Command {
  /**
   * The server's id is the primary key, not a generated one, so two commands with the same id map
   * to one row.
   */
  @DatabaseField(id = true)
  var id: String = ""

  @DatabaseField
  var status: String? = null

  @DatabaseField
  var details: String? = null

  @DatabaseField
  var done: Boolean = false
}
