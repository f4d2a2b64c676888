/*
 * Text label for a product code, rebuilt by reload() from shared properties: the human-readable
 * code with the item number in brackets, else the bare item number, else the view hides.
 */
package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ru.brivora.app.SharedProperties
import ru.brivora.views.interfaces.Reloadable

class ProductCodeView : AppCompatTextView, Reloadable {

    /**
     * Built in each constructor from the view's own context, so it is ready before reload() runs.
     */
    lateinit var pref: SharedProperties

    constructor(context: Context) : super(context) {
        pref = SharedProperties(this.context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        pref = SharedProperties(this.context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        pref = SharedProperties(this.context)
    }

    override fun reload() {
        var text: String
        if (isInEditMode) {
            text = "300217000"
        } else {
            text = pref.humanReadableProductCode.getOr("")
            if (text.isNotEmpty()) {
                // For example, code "ABC" with item number "17" gives "ABC (17)".
                text = java.lang.String.format("%s (%s)", text, pref.itemNo.getOr("0"))
            }
            // With no recorded price update, an empty or "0" price hides the label whatever code
            // text was found.
            if (pref.priceUpdatedTime.getOr(0L) == 0L) {
                val value = pref.price.getOr("")
                if (value.isEmpty() || "0" == value) {
                    visibility = View.GONE
                    return
                }
            }
        }

        if (text.isEmpty()) {
            text = pref.itemNo.getOr("")
        }

        if (text.isEmpty()) {
            visibility = View.GONE
            return
        }

        setText(text)
        visibility = View.VISIBLE
    }
}
