/*
 * Declares the contract for holding the loaded regular and special content lists, deciding when
 * they must be reloaded, and storing content files in per-kind directories.
 */
package ru.brivora.content

import ru.brivora.domain.Content
import java.io.File

interface ContentHolder {
    fun reload()

    val regularContent: List<Content>?
    val specialContent: List<Content>?
    fun loadActualUpdate(): Content?
    fun needToReload(): Boolean
    fun dropContent()
    val adsPath: File?
    val logosPath: File?
    val updPath: File?
    val iconsPath: File?
    val pricetagsPath: File?
    fun save(id: Long): Content?

    fun cleanupContent(ids: List<Long>?)

    enum class ContentPurposeSelector {
        REGULAR, SPECIAL, ANY
    }
}
