/*
 * Jackson serializer that writes a Joda DateTime as its toString form, ISO-8601 text with an
 * offset, which JodaDateTimeDeserializer parses back.
 */
package ru.brivora.utils.datetime

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

import org.joda.time.DateTime

class JodaDateTimeSerializer : JsonSerializer<DateTime>() {

    override fun serialize(value: DateTime, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeString(value.toString())
    }

}
