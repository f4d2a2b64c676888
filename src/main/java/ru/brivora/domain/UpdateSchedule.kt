/*
 * Update schedule received as JSON. It holds a timestamp and two lists of integer lists.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming
import java.util.LinkedList

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class UpdateSchedule {
  var timestamp: Long = 0
  var content: List<List<Int>>? = null
    get() = (field ?: LinkedList())
  var metadata: List<List<Int>>? = null
    get() = (field ?: LinkedList())
}
