/*
 * Shows a product property list as a fixed number of side-by-side columns. The host treats each
 * column as one item. getView fills a vertical LinearLayout with that column's property views, and
 * compose places those columns left to right. reload must run first, because it sizes rowsInCol,
 * which both getView and propertyIndex read. ordering decides whether properties run down each
 * column or across the rows.
 */
package ru.brivora.utils.views

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import ru.brivora.views.interfaces.ProductPropertyBindable

class ProductPropertiesGridLayoutManager : ProductPropertiesLayoutManager {

    /**
     * ByColumn fills each column from top to bottom before moving to the next; ByRow deals
     * properties out across the columns in turn.
     */
    enum class PropertiesOrdering {
        ByColumn,
        ByRow
    }

    private var ordering = ProductPropertiesGridLayoutManager.PropertiesOrdering.ByColumn

    private var colsNum = ProductPropertiesGridLayoutManager.DEFAULT_COLUMNS_NUM
    /**
     * Holds the row count for each column, indexed by column position. It is set only by
     * calculateColSizes, so it has to be rebuilt whenever the column count changes.
     */
    private lateinit var rowsInCol: IntArray

    constructor() {
    }

    constructor(numColumns: Int) {
        colsNum = if (numColumns <= 0)
            ProductPropertiesGridLayoutManager.DEFAULT_COLUMNS_NUM
        else
            numColumns
    }

    constructor(numColumns: Int, order: ProductPropertiesGridLayoutManager.PropertiesOrdering) {
        colsNum = if (numColumns <= 0)
            ProductPropertiesGridLayoutManager.DEFAULT_COLUMNS_NUM
        else
            numColumns
        ordering = order
    }

    override fun preferedOrientation(): Int {
        return LinearLayout.VERTICAL
    }

    /**
     * Returns whether the count differed. rowsInCol is not resized here, so reload has to follow
     * before columns are bound again.
     */
    fun setColumnsNum(colsNum: Int): Boolean {
        val changed = this.colsNum != colsNum
        this.colsNum = colsNum
        return changed
    }

    override fun reload(adapter: ProductPropertiesViewAdapter) = calculateColSizes(adapter)


    override fun getView(position: Int, convertView: View, parent: ViewGroup,
                         adapter: ProductPropertiesViewAdapter): View {
        // convertView is expected to be a column holder; a view of any other type makes this cast
        // throw.
        val vh = convertView as LinearLayout
        bindViewHolder(vh, position, adapter)
        return vh
    }

    /**
     * Places the columns in one row from the left edge, spaced by calculateIntervals. A column
     * whose right edge would pass the parent's width is set to GONE and takes no space. The
     * parent's minimum height becomes the height of the tallest child.
     */
    override fun compose(parent: ViewGroup) {
        val interval = calculateIntervals(parent)
        val num = parent.childCount
        var offset = 0
        var maxHeight = 0
        for (i in 0..num - 1) {
            val child = parent.getChildAt(i)
            val w = child.measuredWidth
            val h = child.measuredHeight
            maxHeight = Math.max(maxHeight, h)
            var visibility: Int
            if (offset + w > parent.width) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                child.layout(offset, 0, offset + w, h)
                offset += w + interval
            }
            if (child.visibility != visibility) {
                child.visibility = visibility
            }
        }
        parent.minimumHeight = maxHeight
    }

    private fun calculateIntervals(parent: ViewGroup): Int {
        val num = parent.childCount
        var sumItems = 0
        for (i in 0..num - 1) {
            sumItems += parent.getChildAt(i).measuredWidth
        }
        // Gaps are counted between columns plus one on each side, so the free width splits into
        // colsNum + 1 parts. With width 600, columns totalling 450 and three columns, each gap is
        // 150 / 4 = 37, and it never goes below 10.
        val numIntervals = colsNum - 1 + 2 //include sides
        return Math.max(10, (parent.width - sumItems) / numIntervals)
    }

    override fun getCount(adapter: ProductPropertiesViewAdapter): Int {
        return colsNum
    }


    /**
     * Spreads items as evenly as possible and gives the remainder to the first columns. For
     * example, 7 items over 3 columns gives 7 / 3 = 2 rows each plus 1 extra, so rowsInCol is [3,
     * 2, 2].
     */
    private fun calculateColSizes(adapter: ProductPropertiesViewAdapter) {
        rowsInCol = IntArray(colsNum)
        val numItems = adapter.count
        val defaultRowsNum = numItems / colsNum
        var spaces = numItems % colsNum
        for (i in 0..colsNum - 1) {
            // spaces counts down on every pass, so only the first numItems % colsNum columns get
            // the extra row.
            rowsInCol[i] = defaultRowsNum + if (spaces-- > 0) 1 else 0
        }
    }


    private fun createViewHolder(parent: ViewGroup): LinearLayout {
        val vh: LinearLayout
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        vh = LinearLayout(parent.context)
        vh.visibility = LinearLayout.VISIBLE
        vh.orientation = LinearLayout.VERTICAL
        vh.layoutParams = params
        return vh
    }

    /**
     * Maps a column and a row inside it to an adapter index. With rowsInCol [3, 2, 2], ByColumn
     * sums the earlier columns, so column 2 row 1 is 3 + 2 + 1 = 6. ByRow strides by colsNum, so
     * the same cell is 2 + 1 * 3 = 5.
     */
    private fun propertyIndex(holderPosition: Int, holderItemIndex: Int): Int {
        return when (ordering) {
            ProductPropertiesGridLayoutManager.PropertiesOrdering.ByColumn -> {
                var commonIndex = 0
                for (i in 0..holderPosition - 1) {
                    commonIndex += rowsInCol[i]
                }
                commonIndex + holderItemIndex
            }
            ProductPropertiesGridLayoutManager.PropertiesOrdering.ByRow -> {
                holderPosition + holderItemIndex * colsNum
            }
        }
    }

    private fun bindViewHolder(holder: LinearLayout, position: Int, adapter: ProductPropertiesViewAdapter) {
        // If a child is not ProductPropertyBindable, binding of this column stops at that child
        // and the later rows are left as they were.
        try {
            // Reused children are rebound first, then missing rows are created through the
            // adapter. This way a holder reused for a shorter or longer column ends with exactly
            // rowsInCol[position] children.
            for (i in 0..Math.min(holder.childCount, rowsInCol[position]) - 1) {
                (holder.getChildAt(i) as ProductPropertyBindable).bind(adapter.getItem(propertyIndex(position, i)))
            }
            for (i in holder.childCount..rowsInCol[position] - 1) {
                holder.addView(adapter.getView(propertyIndex(position, i), null, holder))
            }
            // drop surplus children, always at the same index as the list shrinks
            val firstExtra = rowsInCol[position]
            while (firstExtra < holder.childCount) {
                holder.removeViewAt(firstExtra)
            }
        } catch (ex: ClassCastException) {
        }

    }

    companion object {
        /**
         * Used when a constructor gets no column count or a count of zero or less.
         */
        private val DEFAULT_COLUMNS_NUM = 3
    }
}
