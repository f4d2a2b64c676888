/*
 * Jackson-bound lists of suggested showcases and products plus an optional ban message. Unknown
 * keys are ignored, and missing keys stay null.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class SuggestionInfo {
  var showcases: List<String>? = null
  var products: List<String>? = null
  var banMessage: String? = null
}
