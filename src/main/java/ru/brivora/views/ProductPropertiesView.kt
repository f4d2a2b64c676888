/*
 * Lays out product property cells from an adapter inside a TableLayout, either stacked directly in
 * the table (List) or spread across TableRows (Grid). The constructor reads style attributes,
 * passes label type, item limit, text color and icon tone to the adapter, picks a layout manager
 * and calls reload(). reload() asks the adapter to reload, then reuses existing child cells by
 * index and adds only missing ones, so repeated calls keep earlier views. getHolderGroup()
 * supplies the parent for each cell, creating grid rows through createNewRow() and
 * addAndMeasureChild() when needed.
 */
package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import dagger.hilt.EntryPoints
import kotlin.math.min
import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.db.dao.ProductPropertiesDao
import ru.brivora.utils.typeface.TypefaceHolder
import ru.brivora.utils.views.ProductPropertiesGridLayoutManager
import ru.brivora.utils.views.ProductPropertiesLayoutManager
import ru.brivora.utils.views.ProductPropertiesListLayoutManager
import ru.brivora.utils.views.ProductPropertiesViewAdapter

class ProductPropertiesView : TableLayout {

    enum class LayoutType {
        List,
        Grid
    }

    enum class PropertiesOrdering {
        ByColumn,
        ByRow
    }

    lateinit var viewDeps: ViewDeps
    lateinit var pref: SharedProperties
    lateinit var productPropertiesDao: ProductPropertiesDao

    private lateinit var adapter: ProductPropertiesViewAdapter
    lateinit var typefaceHolder: TypefaceHolder

    lateinit var type: LayoutType

    /**
     * Cells per grid row; the constructor forces 1 for List, and reload() divides by it in both
     * modes.
     */
    var preferredIconColumnsNum: Int = 0
    /**
     * Upper bound on cells loaded by reload(); -1, the constructor default and the value for a
     * missing attribute, means no limit.
     */
    var maxItemsShown: Int = 0
    lateinit var labelType: ProductPropertiesViewAdapter.LabelType
    lateinit var propsOrdering: PropertiesOrdering
    /**
     * Grid only: when true, surplus rows stay and invisible cells pad up to maxItemsShown; when
     * false, rows after the last used one are removed.
     */
    var keepFilled: Boolean = false
    var layoutManager: ProductPropertiesLayoutManager? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        viewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
        pref = viewDeps.prefs()
        productPropertiesDao = viewDeps.productPropertiesDao()
        typefaceHolder = viewDeps.typefaceHolder()
        adapter = ProductPropertiesViewAdapter(context, productPropertiesDao, typefaceHolder)

        type = LayoutType.List
        preferredIconColumnsNum = -1
        maxItemsShown = -1
        labelType = ProductPropertiesViewAdapter.LabelType.Textual
        propsOrdering = PropertiesOrdering.ByColumn

        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProductPropertiesView)

        // Enum attributes arrive as ordinals into values(); -1 means the attribute is absent and
        // the default set above stays.
        var ordinal = typedArray.getInt(R.styleable.ProductPropertiesView_layoutType, -1)
        if (ordinal != -1) {
            type = LayoutType.values()[ordinal]
        }
        preferredIconColumnsNum = typedArray.getInt(R.styleable.ProductPropertiesView_icon_columnsNum, -1)
        Log.d("PROD_PROPERT", "preferredIconColumnsNum $preferredIconColumnsNum")
        if (type == LayoutType.List) {
            preferredIconColumnsNum = 1
        }

        ordinal = typedArray.getInt(R.styleable.ProductPropertiesView_icon_orderingRule, -1)
        if (ordinal != -1) {
            propsOrdering = PropertiesOrdering.values()[ordinal]
        }

        ordinal = typedArray.getInt(R.styleable.ProductPropertiesView_labelType, -1)
        if (ordinal != -1) {
            labelType = ProductPropertiesViewAdapter.LabelType.values()[ordinal]
        }
        Log.d("PROD_PROPERT", "labelType $labelType")
        maxItemsShown = typedArray.getInt(R.styleable.ProductPropertiesView_maxItems, -1)
        // Brightness and saturation are read on a 0 to 255 scale and divided by 255 below, so the
        // default 0xFF gives 1.0 and 128 gives about 0.50.
        val iconsBrightness = typedArray.getInt(R.styleable.ProductPropertiesView_icon_brightness, 0xFF)
        val iconsSaturation = typedArray.getInt(R.styleable.ProductPropertiesView_icon_saturation, 0xFF)
        keepFilled = typedArray.getBoolean(R.styleable.ProductPropertiesView_keepFilled, false)

        val propertiesTextColor = typedArray.getColor(R.styleable.ProductPropertiesView_textColor, 0)

        adapter.setPropertiesLabelType(labelType)
        adapter.setMaxItems(maxItemsShown)
        adapter.setPropertiesTextColor(propertiesTextColor)
        adapter.setIconsBrightness(iconsBrightness.toFloat() / 0xFF.toFloat())
        adapter.setIconsSaturation(iconsSaturation.toFloat() / 0xFF.toFloat())

        // Recycled only after the last attribute read, since the TypedArray can't be used
        // afterwards.
        typedArray.recycle()

        // Built from the column count settled above, so Grid uses preferredIconColumnsNum as read
        // from the attributes.
        layoutManager = if (type == LayoutType.Grid) ProductPropertiesGridLayoutManager(preferredIconColumnsNum)
            else ProductPropertiesListLayoutManager()
        reload()
    }
    private fun setAdapter(value: ProductPropertiesViewAdapter) {
        if (this.layoutManager != null) {
            this.layoutManager?.reload(this.adapter)
        }
        this.adapter = value
        removeAllViews()
    }

    fun setLayoutType(newtype: LayoutType) {
        if (type != newtype) {
            type = newtype
            removeAllViews()
            reload()
        }
    }

    fun reload() {
        adapter.reload()
        layoutManager?.reload(adapter)
        // maxItemsShown left at -1 means no limit, as in the adapter.
        val loadItemsCount = if (maxItemsShown > 0) min(adapter.count, maxItemsShown) else adapter.count

        // Item i goes to holder i / columns at slot i % columns in Grid, and to slot i of the
        // table itself in List; an existing child at that slot is handed to getView for reuse and
        // only a new view is added. With 3 columns, item 7 lands in row 2, slot 1.
        for (i in 0 until loadItemsCount) {
            val holderIndex = i / preferredIconColumnsNum
            val noIndex = if (type== LayoutType.List) i else (i % preferredIconColumnsNum)
            val holder = getHolderGroup(holderIndex)
            val propertyview = holder.getChildAt(noIndex)
            val view = adapter.getView(i, propertyview, holder)
            view.visibility = VISIBLE
            if (propertyview == null) {
                holder.addView(view)
            }
        }
        // Number of cells in the last, partial row; always 0 in List since the column count is 1.
        val remainder = loadItemsCount % preferredIconColumnsNum

        if (type== LayoutType.Grid) {
            // Pads the last row with invisible empty cells so it keeps the column count: 7 items
            // in 3 columns give remainder 1, toAdd 2 and rowIndex 2, filling slots 1 and 2 of row
            // 2.
            val toAdd = if (remainder > 0) preferredIconColumnsNum - remainder else 0
            val rowIndex = loadItemsCount / preferredIconColumnsNum
            // With remainder 0 this still fetches or creates row rowIndex, which the trimming
            // below removes unless keepFilled is set.
            val holder = getHolderGroup(rowIndex)
            for (i in 0 until toAdd) {
                var view = holder.getChildAt(remainder + i)
                if (view == null) {
                    view = adapter.getEmptyView(holder)
                    holder.addView(view)
                }
                view.visibility = INVISIBLE
            }
            // Keeps rows 0 through rowIndex when the last row was padded, else through rowIndex -
            // 1; for 7 items in 3 columns, rows from index 3 on are dropped.
            if (!keepFilled) {
                val childCount = childCount
                // Remove from the end so the remaining indices stay valid
                for (i in (childCount - 1) downTo (rowIndex + if (toAdd != 0) 1 else 0)) {
                    removeViewAt(i)
                }
            } else {  /// keep filled
                // Continues slot numbering past the padding up to maxItemsShown with invisible
                // cells; when maxItemsShown is -1 or no larger than the filled count, the loop
                // does nothing.
                for (i in (loadItemsCount + toAdd) until maxItemsShown) {
                    val holderIndex = i / preferredIconColumnsNum
                    val noIndex = if (type== LayoutType.List) i else (i % preferredIconColumnsNum)
                    val holder = getHolderGroup(holderIndex)
                    val propertyview = holder.getChildAt(noIndex)
                    val view = adapter.getView(i, propertyview, holder)
                    view.visibility = INVISIBLE
                    if (propertyview == null) {
                        holder.addView(view)
                    }
                }
            }
        }
        // Lets every column grow and shrink so the cells share the table width.
        setStretchAllColumns(true)
        setShrinkAllColumns(true)
    }

    /**
     * Returns the table itself in List, or the TableRow at rowIndex in Grid, appending a new row
     * when getChildAt gives null; an appended row lands at rowIndex because reload() requests rows
     * in ascending order.
     */
    fun getHolderGroup(rowIndex: Int): ViewGroup {
        when (type) {
            LayoutType.List -> {
                return this
            }
            LayoutType.Grid -> {
                var holder: TableRow?
                try {
                    holder = getChildAt(rowIndex) as TableRow?
                } catch (error: ClassCastException) {
                    throw RuntimeException(
                        "ProductPropertiesView - Grid layout populated with mixed TableRow and other views"
                    )
                }

                if (holder == null) {
                    holder = createNewRow()
                    addAndMeasureChild(holder)
                }
                return holder
            }
            else -> {
                throw RuntimeException("ProductPropertiesView - Unknown type")
            }
        }
    }

    fun createNewRow(): TableRow {
        val holder = TableRow(context)
        val layoutParams = TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Centers the row within the table.
        layoutParams.gravity = Gravity.CENTER
        holder.layoutParams = layoutParams
        return holder
    }

    private fun addAndMeasureChild(child: View) {
        // TableRow.LayoutParams from createNewRow() extends LinearLayout.LayoutParams, so this
        // cast holds for rows built there.
        val layoutParams = child.layoutParams as LinearLayout.LayoutParams
        // Adds at the end without requesting a layout pass, then measures the child at once so it
        // has a size before the next layout; List caps the width at this view's current width,
        // while Grid leaves it unspecified.
        addViewInLayout(child, -1, layoutParams, true)
        val itemWidth = width
        child.measure(
            if (type == LayoutType.List) MeasureSpec.makeMeasureSpec(
                itemWidth,
                MeasureSpec.AT_MOST
            ) else MeasureSpec.UNSPECIFIED,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
    }

}
