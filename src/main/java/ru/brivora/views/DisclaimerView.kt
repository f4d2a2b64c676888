/*
 * Text view that shows a price disclaimer dated by the last price update stored in preferences.
 * The init block runs reload, which can run again through Reloadable. It shows the formatted
 * disclaimer only when both a positive update time and a non-empty price are stored. Otherwise it
 * sets the no-price text and hides the view with GONE. In the layout editor, the current time and
 * a sample price replace the preferences.
 */
package ru.brivora.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import dagger.hilt.EntryPoints
import ru.brivora.R
import ru.brivora.app.modules.ViewDeps
import ru.brivora.utils.datetime.DateUtils
import ru.brivora.utils.typeface.TypefaceHolder
import ru.brivora.views.interfaces.Reloadable

class DisclaimerView @JvmOverloads constructor(context: Context)
    : AppCompatTextView(context), Reloadable
{
    var viewDeps: ViewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
    private val prefs = viewDeps.prefs()
    var typefaceHolder: TypefaceHolder

    init {
        typefaceHolder = TypefaceHolder(context)
        reload()
    }

    override fun reload() {
        var priceTime : Long
        var price: String
        if (isInEditMode) {
            priceTime = System.currentTimeMillis()
            price = "39990"
        } else {
            priceTime = prefs.priceUpdatedTime.getOr(0L)
            price = prefs.price.getOr("")
        }

        // The price is only checked for presence, and only the update date is formatted into the
        // text; a stored time of 0 counts as missing.
        if (priceTime > 0 && price.isNotEmpty()) {
            val prefix = context.resources.getString(R.string.disclaimer)
            @SuppressLint("StringFormatMatches")
            text = String.format(prefix, DateUtils.toRussianDate(priceTime))
            visibility = View.VISIBLE
        } else {
            setText(R.string.disclaimer_noprice)
            visibility = View.GONE
        }

        typefaceHolder.setTypeface(this, TypefaceHolder.TypefaceFamily.NORMAL)
    }
}
