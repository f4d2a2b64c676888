package ru.brivora.domain

import android.graphics.Bitmap
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A product option: a JSON item of product info and an ORMLite row in "product_property". The rows
 * are deleted and created again on every update.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
@DatabaseTable(tableName = "product_property")
class ProductProperty {
  /**
   * Assigned on insert. The rows are recreated on every update, so an option's id changes each
   * time and must not be kept.
   */
  @DatabaseField(generatedId = true)
  var id: Long = 0

  @DatabaseField
  var name: String? = null

  /**
   * The setter trims surrounding whitespace, so a value read from JSON is stored trimmed.
   */
  @DatabaseField
  var value: String? = null
    set(value) {
      // Null stays null; "  a " becomes "a".
      field = value?.trim()
    }

  /**
   * The server's icon url, replaced by the local file path once the icon is saved.
   */
  @DatabaseField
  var iconUrl: String? = null

  /**
   * The decoded icon, loaded at run time; never stored or sent.
   */
  @get:JsonIgnore
  var iconBitmap: Bitmap? = null
}
