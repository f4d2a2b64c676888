/*
 * Product property row with an icon and a value text, filled from a ProductProperty. bind ignores
 * null and otherwise sets the icon, falling back to a bundled drawable when there is no bitmap,
 * then sets the value text and its font. A supplied bitmap gets a color filter built from the
 * saturation and brightness fields, which setFilterParams clamps to 0..1 before reapplying the
 * filter. When the value view allows more than one line, one separator near the middle of a long
 * value becomes a line break.
 */
package ru.brivora.views

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.EntryPoints
import java.util.regex.Pattern
import kotlin.math.abs
import ru.brivora.R
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.IconProductPropertyViewBinding
import ru.brivora.domain.ProductProperty
import ru.brivora.utils.typeface.TypefaceHolder

class IconLabeledProductPropertyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defaultStyleRes : Int = 0
    ) : ProductPropertyView(context, attrs, defStyleAttr, defaultStyleRes) {

    var viewDeps: ViewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
    private val typefaceHolder = viewDeps.typefaceHolder()
    private lateinit var binding: IconProductPropertyViewBinding
    private var brightness: Float = 0f
    var saturation: Float = 0f

    init {
        binding = IconProductPropertyViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Full saturation and a brightness scale of 1 make the filter an identity until
        // setFilterParams lowers them.
        saturation = 1f
        brightness = 1f
    }

    override fun setTextColor(c: Int) {
        binding.propertyValueView.setTextColor(c)
    }

    override fun bind(property: ProductProperty?) {
        if (property == null)
            return

        _bind(property)
    }

    private fun applyTypeface() {
        typefaceHolder.setTypeface(binding.propertyValueView, TypefaceHolder.TypefaceFamily.NORMAL)
    }

    private fun _bind(property: ProductProperty) {
        val iconBitmap = property.iconBitmap
        if (iconBitmap == null) {
            binding.propertyIconView.setImageResource(R.drawable.test_property_icon)
        } else {
            binding.propertyIconView.setImageBitmap(iconBitmap)
            this.updateFilter()
        }

        var value = property.value
        // Only multi-line value views get the break, and a null value becomes an empty string
        // there; a single-line view receives the raw value, which may be null.
        if (binding.propertyValueView.maxLines > 1) {
            value = preprocessTextForTwoLines(value ?: "")
        }
        binding.propertyValueView.text = value

        applyTypeface()
    }

    protected fun updateFilter() {
        val filterSaturation = ColorMatrix()
        val filterBrightness = ColorMatrix()

        filterSaturation.setSaturation(saturation)

        val bbr = brightness
        filterBrightness.setScale(bbr, bbr, bbr, 1f)

        // preConcat makes the brightness scale apply before the saturation step, so brightness 0.5
        // with saturation 0 halves each channel and then turns the result grey.
        filterSaturation.preConcat(filterBrightness)
        val filter = ColorMatrixColorFilter(filterSaturation)

        binding.propertyIconView.colorFilter = filter
    }

    fun setFilterParams(saturation: Float, brightness: Float) {
        this.brightness = Math.max(0.0f, Math.min(1.0f, brightness))
        this.saturation = Math.max(0.0f, Math.min(1.0f, saturation))

        this.updateFilter()
    }

    // Replaces the separator closest to the middle with a line break
    private fun preprocessTextForTwoLines(original: String): String {
        val len = original.length
        if (len < 12)
            return original

        // Odd lengths round up, so a length of 17 gives 8 + 1 = 9.
        val mid = len/2 + len%2

        var matcher: Pattern = Pattern.compile("\\s?[\\+\\/]\\s?")

        var minDistance: Int = mid
        var newTextReplacementIndex: Int = -1
        for (i in 0..len-1) {
            if (original[i] == ' ' || original[i] == '/' || original[i] == '+') {
                val distance = abs(mid - i)
                // The scan stops at the first separator that is not strictly closer than the best
                // one so far. For "Apple Mac Pro Max" (mid 9), the spaces at 5 and 9 improve the
                // best, the space at 13 stops the loop, and index 9 becomes the break, giving
                // "Apple Mac\nPro Max".
                if (minDistance > distance) {
                    minDistance = distance
                    newTextReplacementIndex = i
                } else {
                    break
                }
            }
        }

        // If no separator was closer than mid, the text comes back unchanged.
        if (newTextReplacementIndex == -1)
            return original

        val stringBuilder = StringBuilder(original)
        stringBuilder.setCharAt(newTextReplacementIndex, '\n')

        return stringBuilder.toString()
    }

    companion object {
        val replaceableChars: CharArray = charArrayOf(' ', '\n', '-', '+')
    }
}
