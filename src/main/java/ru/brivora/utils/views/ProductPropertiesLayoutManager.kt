/*
 * Strategy for arranging product property views: it reports how many items the host shows, builds
 * each item's view from the adapter and positions the measured children.
 */
package ru.brivora.utils.views

import android.view.View
import android.view.ViewGroup

interface ProductPropertiesLayoutManager {

    fun preferedOrientation(): Int

    fun reload(adapter: ProductPropertiesViewAdapter)

    fun getView(position: Int, convertView: View, parent: ViewGroup,
                adapter: ProductPropertiesViewAdapter): View

    fun compose(parent: ViewGroup)

    fun getCount(adapter: ProductPropertiesViewAdapter): Int



}
