/*
 * Passes pricetag work to PricetagImagesDao: lookups by tag and orientation, checks for a full set
 * for one orientation, and clearing the DAO's object cache on reload. The nested enum maps
 * Configuration orientation constants to vertical or horizontal, each with a suffix.
 */
package ru.brivora.providers

import android.content.res.Configuration
import javax.inject.Inject
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.domain.PricetagImage

class PricetagsProvider @Inject constructor(var pricetagImagesDao: PricetagImagesDao) {

    fun reload() {
        pricetagImagesDao.clearObjectCache()
    }

    /**
     * Here orientation is a raw Int passed straight to the DAO, unlike the enum taken by
     * hasAllPricetagsForOrientation.
     */
    fun getPricetagByTag(tag: String, orientation: Int): PricetagImage? {
        return pricetagImagesDao.getPricetagByTag(tag, orientation)
    }

    fun hasAllPricetagsForOrientation(orientation: PricetagOrientations): Boolean {
        return pricetagImagesDao.hasAllPricetagsForOrientation(orientation)
    }

    enum class PricetagOrientations(val suffix: String) {
        VERTICAL("_vertical"), HORIZONTAL("_horizontal");

        companion object {
            // Throws a RuntimeException on unknown orientation
            fun fromAppOrientation(orientation: Int): PricetagOrientations {
                // ORIENTATION_UNDEFINED and every other value reach the throw.
                return when (orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> HORIZONTAL
                    Configuration.ORIENTATION_PORTRAIT -> VERTICAL
                    else -> throw RuntimeException("Unknown orientation passed: $orientation")
                }
            }
        }
    }

    companion object {
        protected val TAG = PricetagsProvider::class.java.simpleName
    }
}
