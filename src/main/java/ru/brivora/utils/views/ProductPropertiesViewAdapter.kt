/*
 * Loads product properties from the DAO and turns each one into a ProductPropertyView, either
 * text-labelled or icon-labelled depending on type. reload reads all rows, then filters, sorts and
 * truncates them in preprocessProperties. Because of this, setPropertiesLabelType, enableSorting
 * and setMaxItems change the list only on the next reload, and the first reload in init runs with
 * their defaults. In icon mode, icons are decoded from file paths at a reduced sample size and
 * kept in an LRU cache that is sized in bytes and keyed by file name.
 */
package ru.brivora.utils.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import java.sql.SQLException

import javax.inject.Inject

import ru.brivora.R
import ru.brivora.db.dao.ProductPropertiesDao
import ru.brivora.domain.ProductProperty
import ru.brivora.utils.typeface.TypefaceHolder
import ru.brivora.views.IconLabeledProductPropertyView
import ru.brivora.views.ProductPropertyView
import ru.brivora.views.TextualProductPropertyView

open class ProductPropertiesViewAdapter @Inject constructor(
    var context: Context,
    var propertiesDao: ProductPropertiesDao,
    var typefaceHolder: TypefaceHolder
) : BaseAdapter() {

    enum class LabelType {
        Textual,
        Icon
    }

    /**
     * Created lazily by loadIcon on the first successful decode.
     */
    private var iconsCache: IntLruCache? = null

    var properties: MutableList<ProductProperty>? = null
    var type = ProductPropertiesViewAdapter.LabelType.Textual
    private var sortingEnabled: Boolean = false

    /**
     * A value of zero or less means no limit.
     */
    private var maxItems = -1

    private var propTextColor: Int = 0

    private var iconsBrightness = 1f
    private var iconsSaturation = 1f


    init {

        reload()
    }

    /**
     * If the query throws, properties keeps its previous value, which is null before the first
     * success. A NullPointerException from preprocessing, such as a null value during sorting, is
     * only logged and leaves the list partly processed.
     */
    open fun reload() {
        try {
            properties = propertiesDao.queryForAll()
            Log.d(ProductPropertiesViewAdapter.TAG, "properties$properties")
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        try {
            preprocessProperties()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    fun enableSorting(enable: Boolean) {
        sortingEnabled = enable
    }

    fun setMaxItems(max: Int) {
        maxItems = max
    }

    fun setPropertiesTextColor(color: Int) {
        propTextColor = color
    }

    fun setIconsBrightness(value: Float) {
        iconsBrightness = value
    }

    fun setIconsSaturation(value: Float) {
        iconsSaturation = value
    }


    protected fun preprocessProperties() {
        // In icon mode, every property whose icon path is missing or empty, or whose icon cannot
        // be decoded, is removed in place.
        if (type == ProductPropertiesViewAdapter.LabelType.Icon) {
            // Preload bitmaps if icons required or remove properties without icons
            val i = properties!!.iterator()
            while (i.hasNext()) {
                val pp = i.next()
                if (pp.iconUrl != null && !pp.iconUrl!!.isEmpty()) {
                    pp.iconBitmap = loadIcon(pp.iconUrl!!)
                } else {
                    pp.iconBitmap = null
                }

                if (pp.iconBitmap == null) {
                    i.remove()
                }
            }
        }

        // sortBy is stable, so values of equal length keep their query order. A null value throws
        // the NullPointerException that reload catches.
        if (sortingEnabled) {
            if (properties!!.size > 1) {
                //sort from longer to shorter strings
                properties!!.sortBy { -it.value!!.length }
            }
        }

        if (maxItems > 0) {
            if (properties!!.size > maxItems) {
                // Keeps the first maxItems entries as a subList view; for example, 10 properties
                // with maxItems 4 leave indices 0 to 3.
                properties = properties!!.subList(0, maxItems)
            }
        }
    }


    // If neither width nor height are greater than the requested width and
    // height, return 1
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int,
                                      reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // For example, a 400 x 400 file with a 48 px target halves to 200. The loop doubles
        // through 2, 4 and 8 and stops when 200 / 8 = 25 falls below 48, so the file is decoded at
        // 50 x 50.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun loadIcon(url: String): Bitmap? {
        // extract filename from url
        val parts = url.split("/".toRegex()).toTypedArray()
        // The last path segment is the cache key, so two paths that end in the same file name
        // share one cache entry.
        val filename = parts[parts.size - 1]

        var loadedBitmap: Bitmap? = null

        if (iconsCache != null) {
            loadedBitmap = iconsCache!!.get(filename)
            if (loadedBitmap != null) {
                return loadedBitmap
            }
        }

        // The same dimension serves as both the target width and the target height.
        val size = context.resources
            .getDimension(R.dimen.iconPropertyImageSize).toInt()

        val options = BitmapFactory.Options()
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize needs those values.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(url, options)
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, size, size)
        options.inJustDecodeBounds = false

        loadedBitmap = BitmapFactory.decodeFile(url, options)

        if (loadedBitmap == null) {
            Log.w(ProductPropertiesViewAdapter.TAG, "Unable to load/decode bitmap with url $url")
            return null
        }
        if (iconsCache == null) {
            // The budget is twelve times the byte size of the first decoded icon and stays fixed
            // for the life of the cache, so larger icons decoded later fit fewer at a time.
            val cacheSize = 12 * loadedBitmap.byteCount //cache 12 icons
            iconsCache = IntLruCache(cacheSize)
        }
        iconsCache!!.put(filename, loadedBitmap)

        return loadedBitmap
    }

    override fun getCount(): Int {
        return properties!!.size
    }

    /**
     * Positions out of range return null instead of throwing.
     */
    override fun getItem(position: Int): ProductProperty? {
        var item: ProductProperty? = null
        try {
            item = properties!![position]
        } catch (e: IndexOutOfBoundsException) {

        }

        return item

    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // The id is the hash of the name, or 0 when the item or its name is null, so properties
        // with equal names share an id.
        return (item?.name?.hashCode() ?: 0).toLong()
    }

    fun setPropertiesLabelType(type: ProductPropertiesViewAdapter.LabelType) {
        this.type = type
    }


    /**
     * A convertView that is not a ProductPropertyView leaves v null, and a fresh view then comes
     * from getEmptyView. Unlike the icon branch here, that path does not apply the saturation and
     * brightness filter.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v: ProductPropertyView? = null

        try {
            if (convertView != null) {
                v = convertView as ProductPropertyView
            } else if (type == ProductPropertiesViewAdapter.LabelType.Icon) {
                val ico = IconLabeledProductPropertyView(parent.context)
                ico.setFilterParams(iconsSaturation, iconsBrightness)
                v = ico
            } else {
                v = TextualProductPropertyView(parent.context)
            }
        } catch (e: ClassCastException) {
            // Doesn't matter
        }

        v = if (v != null) v else getEmptyView(parent)

        v.setTextColor(propTextColor)
        // getItem returns null for a position out of range, and that null is passed to bind.
        v.bind(getItem(position))

        return v
    }

    fun getEmptyView(parent: ViewGroup): ProductPropertyView {

        val v: ProductPropertyView

        if (type == ProductPropertiesViewAdapter.LabelType.Icon) {
            v = IconLabeledProductPropertyView(parent.context)
        } else {
            v = TextualProductPropertyView(parent.context)
        }


        return v
    }

    class IntLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

        /**
         * Sizes are counted in bytes, so the maxSize passed in is a byte budget.
         */
        protected override fun sizeOf(key: String, value: Bitmap?): Int {
            return if (value != null)
                value.byteCount
            else
                0
        }
    }


    companion object {

        const val TAG = "PPVAdapter"//$NON-NLS-1$
    }


}
