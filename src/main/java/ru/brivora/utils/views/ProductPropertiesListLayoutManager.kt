/*
 * Shows each property as its own full-width row. The item count and the views come straight from
 * the adapter, and compose stacks the measured children top to bottom with no gaps. The class
 * keeps no state, so reload has nothing to do.
 */
package ru.brivora.utils.views

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class ProductPropertiesListLayoutManager : ProductPropertiesLayoutManager {

    override fun preferedOrientation(): Int {
        return LinearLayout.VERTICAL
    }

    override fun reload(adapter: ProductPropertiesViewAdapter) {}


    /**
     * Every child is made visible and laid across the full parent width. The parent's minimum
     * height ends up as the sum of the child heights; for example, 3 rows of 40 give 120.
     */
    override fun compose(parent: ViewGroup) {
        val width = parent.width
        val count = parent.childCount
        var y = 0
        //Arrange child views sequentially
        for (i in 0..count - 1) {
            var child = parent.getChildAt(i)
            val height = child.measuredHeight
            child.visibility = View.VISIBLE
            child.layout(0, y, width, y + height)

            y += height
        }
        parent.minimumHeight = y
    }

    override fun getView(position: Int, convertView: View, parent: ViewGroup,
                         adapter: ProductPropertiesViewAdapter): View {
        // Each view returned by the adapter is given full width and its own height, so rows span
        // the parent.
        val v = adapter.getView(position, convertView, parent)
        v.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        return v
    }

    override fun getCount(adapter: ProductPropertiesViewAdapter): Int {
        return adapter.getCount()

    }
}
