/*
 * Jackson-bound wrapper around a single timestamp, supposed_local_now in JSON. It is parsed and
 * written through the Joda converters on the getter. Unknown keys are ignored, and a missing key
 * leaves the value null.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import org.joda.time.DateTime
import ru.brivora.utils.datetime.JodaDateTimeDeserializer
import ru.brivora.utils.datetime.JodaDateTimeSerializer

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class ShowcaseInfo {
  @get:JsonSerialize(using = JodaDateTimeSerializer::class)
  @get:JsonDeserialize(using = JodaDateTimeDeserializer::class)
  var supposedLocalNow: DateTime? = null
}
