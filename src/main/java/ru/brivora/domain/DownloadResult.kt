/*
 * Download report fields that Jackson maps to lowercase-underscore keys such as from_link and
 * took_time, ignoring any unknown keys.
 */
package ru.brivora.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonNaming

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy::class)
class DownloadResult {
    var wifi: String? = null
    var showcase: String? = null
    var size: Long = 0
    var fromLink: String? = null
    /**
     * Stays null when the JSON has no broken_links key.
     */
    var brokenLinks: List<String>? = null
    var tookTime: Long = 0
}
