/*
 * Jackson deserializer that turns a JSON string into a Joda DateTime with DateTime.parse, reading
 * the ISO text that JodaDateTimeSerializer writes.
 */
package ru.brivora.utils.datetime

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

import org.joda.time.DateTime

class JodaDateTimeDeserializer : JsonDeserializer<DateTime>() {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): DateTime
            = DateTime.parse(p.valueAsString)

}
