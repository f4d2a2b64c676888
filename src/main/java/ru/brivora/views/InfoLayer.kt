/*
 * A RelativeLayout that forwards each of its four standard view constructors to the superclass and
 * satisfies Reloadable with a reload that changes nothing, so it can be declared in layouts and
 * reloaded like the other layers.
 */
package ru.brivora.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import ru.brivora.views.interfaces.Reloadable

class InfoLayer : RelativeLayout, Reloadable {
	override fun reload() {
	}

	companion object {
		private const val TAG = "InfoLayer"
	}

	constructor(context: Context) : super(context) {}
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	constructor(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int,
		defStyleRes: Int
	) : super(context, attrs, defStyleAttr, defStyleRes) {
	}
}
