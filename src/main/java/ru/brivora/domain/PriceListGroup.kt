/*
 * A named group of ProductInfo entries mapped from JSON with lowercase-underscore keys. Unknown
 * keys are ignored, and absent keys leave their fields null.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class PriceListGroup {
    var products: List<ProductInfo>? = null
    var name: String? = null
}
