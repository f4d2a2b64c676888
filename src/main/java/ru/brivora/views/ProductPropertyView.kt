/*
 * Abstract base for property cells: a RelativeLayout that also implements ProductPropertyBindable,
 * and every subclass must supply setTextColor().
 */
package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import ru.brivora.views.interfaces.ProductPropertyBindable

abstract class ProductPropertyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), ProductPropertyBindable {
    abstract fun setTextColor(c: Int)
}
