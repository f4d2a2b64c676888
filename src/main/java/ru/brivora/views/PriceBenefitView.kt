/*
 * A LinearLayout with a label TextView and a value TextView that implements LabeledTextView. The
 * label comes from the labelText styleable attribute read at construction, and the value is set
 * through setValue or setBenefitValue.
 */
package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ru.brivora.R
import ru.brivora.databinding.PriceBenefitViewBinding
import ru.brivora.views.interfaces.LabeledTextView

class PriceBenefitView : LinearLayout, LabeledTextView {
    private lateinit var binding: PriceBenefitViewBinding
    var mLabelText: String? = null

    override fun getLabelView(): TextView = binding.labelView

    override fun getValueView(): TextView = binding.valueView

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        binding =
            PriceBenefitViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Uses the view's own non-null context rather than the nullable constructor argument; if
        // labelText is absent, mLabelText stays null and the label is left empty.
        initAttrs(this.context, attrs)
        setLabel(mLabelText)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LabeledTextView)
        mLabelText = array.getString(R.styleable.LabeledTextView_labelText)
        // The TypedArray must be recycled after reading.
        array.recycle()
    }

    override fun setLabel(label: CharSequence?) {
        labelView.text = label
    }

    fun setBenefitValue(value: CharSequence?) {
        valueView.text = value
    }

    override fun setValue(value: CharSequence?) { setBenefitValue(value) }
}
