package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A price-tag image: a JSON item of the binding's pricetags and an ORMLite row. The tag is the
 * key, so createOrUpdate keeps one row per tag and a repeated tag overwrites the earlier row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
@DatabaseTable(tableName = "pricetag_image")
class PricetagImage {
  /**
   * The key comes from the JSON "tag". An item without it keeps a null key.
   */
  @DatabaseField(id = true)
  var tag: String? = null

  /**
   * The server's image url, replaced by the local file path once the image is saved.
   */
  @DatabaseField
  var url: String? = null
}
