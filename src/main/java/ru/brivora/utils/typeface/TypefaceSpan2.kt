/*
 * Span that scales text by proportion through RelativeSizeSpan and switches it to a given typeface
 * for both drawing and measuring, faking any bold or italic the new typeface lacks.
 */
package ru.brivora.utils.typeface

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.RelativeSizeSpan

class TypefaceSpan2 (
    var typeface: Typeface,
    proportion: Float = 1.0F
    ) : RelativeSizeSpan(proportion) {
    /**
     * Copied once in init, so reassigning typeface later does not change what is drawn.
     */
    private val mTypeface: Typeface


    override fun updateDrawState(ds: TextPaint) {
        apply(ds, mTypeface)
        super.updateDrawState(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint, mTypeface)
        super.updateMeasureState(paint)
    }

    companion object {
        private fun apply(paint: Paint, tf: Typeface) {
            val oldStyle: Int
            val old = paint.typeface
            oldStyle = old?.style ?: 0
            // Keeps the style bits the old typeface had but tf lacks: an old BOLD_ITALIC over a
            // NORMAL tf leaves both bits, so bold and skew are both faked.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }

    init {
        mTypeface = typeface
    }
}
