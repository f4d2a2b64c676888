/*
 * Looks up stored pricetag images by a key that joins a base tag with an orientation suffix.
 * tagWithOrientation builds that key, and the query methods match it against the tag column. When
 * SQL fails, they log the error and return null or false.
 */
package ru.brivora.db.dao

import android.util.Log
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import ru.brivora.domain.PricetagImage
import ru.brivora.providers.PricetagsProvider
import java.sql.SQLException

class PricetagImagesDao constructor(connectionSource: ConnectionSource) : BaseDaoImpl<PricetagImage, String>(connectionSource, PricetagImage::class.java) {

    private val TAG = "PricetagImagesDao"

    /**
     * Converts the app orientation value with PricetagOrientations.fromAppOrientation before
     * building the key. Returns the first matching row, or null when nothing matches or the query
     * fails.
     */
    fun getPricetagByTag(tag: String, orientation: Int): PricetagImage? {
        val fullTag = tagWithOrientation(tag, PricetagsProvider.PricetagOrientations.fromAppOrientation(orientation))
        val queryBuilder = queryBuilder()
        try {
            return queryBuilder.where().eq("tag", fullTag).queryForFirst()
        } catch (e: SQLException){
            Log.e(TAG, e.message!!)
            e.printStackTrace()
        }

        return null
    }

    /**
     * Counts the rows whose tag is among the arguments and compares that count with the number of
     * arguments. A repeated argument matches its row only once, so ("a", "a") gives a count of 1
     * against 2, and the result is false.
     */
    fun allTagsExists(vararg tags: String): Boolean{
        return try {
            queryBuilder().where().`in`("tag", *tags).countOf() == tags.size.toLong()
        } catch (e: SQLException){
            Log.e(TAG, e.message!!)
            e.printStackTrace()
            return false
        }

    }

    /**
     * True only when both the oled and the normal variants are stored for this orientation.
     */
    fun hasAllPricetagsForOrientation(orientation: PricetagsProvider.PricetagOrientations): Boolean{
        val hasAll = allTagsExists(tagWithOrientation("oled", orientation),
                tagWithOrientation("normal", orientation))
        Log.i(TAG, "hasAllPricetagsForOrientation: $hasAll")
        return hasAll
    }

    fun tagWithOrientation(tag: String, orientation: PricetagsProvider.PricetagOrientations): String {
        return tag + orientation.suffix
    }
}
