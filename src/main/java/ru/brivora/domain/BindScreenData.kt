/*
 * Assembles a JSON payload from SharedProperties built on the given application: a product number,
 * a showcase code and a screen code. Jackson writes each field under its lowercase-underscore
 * name.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties

@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class BindScreenData {
    @JsonProperty
    var product: Int = 0
    @JsonProperty
    var showcase: String? = null
    @JsonProperty
    var screen: String? = null

    companion object {
        fun makeData(application: RetailRotorApplication): BindScreenData {
            val data = BindScreenData()
            val sharedProperties = SharedProperties(application)
            // An item number that is not a decimal integer makes parseInt throw
            // NumberFormatException, and makeData does not catch it.
            data.product = Integer.parseInt(sharedProperties.itemNo.getOr("0"))
            data.showcase = sharedProperties.showcaseCode.get()
            data.screen = sharedProperties.screenCode.get()
            return data
        }
    }
}
