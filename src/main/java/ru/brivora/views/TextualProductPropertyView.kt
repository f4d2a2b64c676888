/*
 * A property cell that shows a property's name and value in two text views inflated from its
 * binding layout, and applies the NORMAL typeface from the injected holder each time it is bound.
 */
package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import dagger.hilt.EntryPoints
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.TextualProductPropertyViewBinding
import ru.brivora.domain.ProductProperty
import ru.brivora.utils.typeface.TypefaceHolder

class TextualProductPropertyView : ProductPropertyView {
    lateinit var viewDeps: ViewDeps
    lateinit var typefaceHolder: TypefaceHolder

    private lateinit var binding: TextualProductPropertyViewBinding

    /**
     * Set once in the constructor from the binding; nullable, so the safe calls below skip a view
     * that is null.
     */
    var propertyNameView: TextView? = null
    var propertyValueView: TextView? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        viewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
        typefaceHolder = viewDeps.typefaceHolder()

        // Inflates with attachToParent set to true, so the layout's views become children of this
        // cell.
        binding = TextualProductPropertyViewBinding.inflate(LayoutInflater.from(context), this, true)

        propertyNameView = binding.propertyNameView
        propertyValueView = binding.propertyValueView
    }

    override fun setTextColor(c: Int) {
        propertyNameView?.setTextColor(c)
        propertyValueView?.setTextColor(c)
    }

    fun applyTypeface() {
        typefaceHolder.setTypeface(propertyNameView, TypefaceHolder.TypefaceFamily.NORMAL)
        typefaceHolder.setTypeface(propertyValueView, TypefaceHolder.TypefaceFamily.NORMAL)
    }

    /**
     * A null property leaves the previous name and value text in place, but the typeface is still
     * applied.
     */
    override fun bind(property: ProductProperty?) {
        if (property != null) {
            propertyNameView?.text = property.name
            propertyValueView?.text = property.value
        }
        applyTypeface()
    }

}
