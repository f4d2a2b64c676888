/*
 * Jackson-bound holder for one product payload, filled only by the mapper. JSON keys in
 * lower_case_with_underscores map onto these mutable properties, and unknown keys are skipped. A
 * key that is absent leaves its default, which is null for objects and lists and 0 for numbers.
 * serverTimeUtc is read and written through the Joda converters on its getter.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import org.joda.time.DateTime
import ru.brivora.utils.datetime.JodaDateTimeDeserializer
import ru.brivora.utils.datetime.JodaDateTimeSerializer

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class ProductInfo {
  var name: String? = null
  var code: Int = 0
  var price: Int = 0
  var options: List<ProductProperty>? = null
  var content: List<Content>? = null
  var specialContent: List<Content>? = null
  var specialOffers: List<SpecialOffer>? = null
  var suggestedScreenBrightness: Int = 0

  @get:JsonSerialize(using = JodaDateTimeSerializer::class)
  @get:JsonDeserialize(using = JodaDateTimeDeserializer::class)
  var serverTimeUtc: DateTime? = null
  var showcaseInfo: ShowcaseInfo? = null
  var updateDelay: Long = 0
  /**
   * Kept as a raw JsonNode tree rather than bound to a class, so callers must navigate its
   * structure themselves.
   */
  var priceOffer: JsonNode? = null

  var motivation: String? = null
  var motivationEnd: String? = null
  var priceDesc: String? = null
  var logos: List<String>? = null
  var group: PriceListGroup? = null
  var commands: List<Command>? = null
  var updateSchedule: UpdateSchedule? = null
  var pricetags: List<PricetagImage>? = null
}
