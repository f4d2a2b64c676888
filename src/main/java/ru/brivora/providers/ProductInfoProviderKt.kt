/*
 * Converts an org.json object into a Kotlin map, turning nested objects into maps, arrays into
 * lists and JSON null into null.
 */
@file:JvmName("ProductInfoProviderKt")

package ru.brivora.providers

import org.json.JSONArray
import org.json.JSONObject

internal fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith {
    when (val value = get(it)) {
        is JSONArray -> 0.until(value.length()).associate { it.toString() to value[it] }.let { JSONObject(it).toMap().values.toList() }
        is JSONObject -> value.toMap()
        JSONObject.NULL -> null
        else -> value
    }
}
