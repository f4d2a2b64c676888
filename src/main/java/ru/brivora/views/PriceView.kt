/*
 * A price field that fills its price and price-description TextViews from the ProductInfoProvider
 * supplied by the Hilt ViewDeps entry point. The constructor resolves all dependencies, inflates
 * the binding and then calls reload. reload applies the NORMAL typeface to the description and the
 * provider's view info to both texts.
 */
package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import dagger.hilt.EntryPoints
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.PriceViewBinding
import ru.brivora.providers.ProductInfoProvider
import ru.brivora.utils.typeface.TypefaceHolder
import ru.brivora.views.interfaces.Reloadable

/** Поле цены. */
class PriceView : LinearLayout, Reloadable {
    private lateinit var binding: PriceViewBinding

    lateinit var viewDeps: ViewDeps
    lateinit var app: RetailRotorApplication
    lateinit var prefs: SharedProperties
    private lateinit var typefaceHolder: TypefaceHolder
    private lateinit var productInfoProvider: ProductInfoProvider
    /**
     * Set by reload; true only in edit mode when the application reports the last update as
     * skipped, otherwise false.
     */
    var isInactive = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        viewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
        app = context.applicationContext as RetailRotorApplication
        prefs = viewDeps.prefs()
        typefaceHolder = viewDeps.typefaceHolder()
        productInfoProvider = viewDeps.productInfoProvider()
        // Inflation follows the dependency lookups and precedes reload, which needs both the
        // binding and the lateinit fields.
        binding = PriceViewBinding.inflate(LayoutInflater.from(context), this)
        reload()
    }

    override fun reload() {
        typefaceHolder.setTypeface(binding.priceDescView, TypefaceHolder.TypefaceFamily.NORMAL)
        isInactive = isInEditMode && app.isLastUpdateSkipped()

        productInfoProvider.getPriceViewInfo().applyForView(binding.priceTextView)
        productInfoProvider.getPriceDescriptionViewInfo().applyForView(binding.priceDescView)
    }
}
