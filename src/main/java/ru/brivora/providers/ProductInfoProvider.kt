/*
 * Turns product data kept in SharedProperties into text-and-visibility pairs that views apply to
 * themselves. Most getters read either plain preference values or a price-offer JSON stored in
 * preferences. priceOffer() parses that JSON into a map and caches it in priceOffer until
 * clearCache() runs. Edit mode, set through setIsEditMode, replaces the model, price, price
 * description and code with fixed sample values. The nested ViewData, SimpleTextViewData and
 * SimpleLabeledTextViewData classes carry the results and write them onto a TextView or
 * LabeledTextView through applyForView.
 */
package ru.brivora.providers

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.TextView

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.utils.datetime.DateUtils
import ru.brivora.utils.typeface.TypefaceHolder
import ru.brivora.utils.typeface.TypefaceSpan2
import ru.brivora.views.interfaces.LabeledTextView

open class ProductInfoProvider @Inject constructor(
        @ApplicationContext var context: Context,
        var prefs: SharedProperties,
        var typefaceHolder: TypefaceHolder
) {

    /**
     * When true, the model, price, price description and code getters return fixed sample values
     * instead of preference data.
     */
    private var isInEditMode = false

    fun getInvalidViewData(): ViewData {
        return ViewData()
    }

    fun setIsEditMode(on: Boolean) {
        isInEditMode = on
    }

    open fun getModelViewInfo(): SimpleTextViewData {
        var model = prefs.model.getOr("")

        if (isInEditMode)
            model = "Сотовый телефон Sony F3111 Xperia XA Rose Gold"

        // An empty model hides the view, and the empty text is still passed so the view is
        // cleared.
        return if (model.isEmpty())
            SimpleTextViewData(model, View.GONE)
        else
            SimpleTextViewData(model, View.VISIBLE)
    }

    /**
     * Returns true only when the whole string parses as a 32-bit Int, so "12a" or a value beyond
     * the Int range gives false.
     */
    fun isInteger(strNum: String): Boolean {
        try {
            strNum.toInt()
        } catch (e: NumberFormatException) {
            return false
        } catch (e: NullPointerException) {
            return false
        }
        return true
    }

    /**
     * With divideThousands, spaces group the digits from the right. With addCurrencySymbol, " ₽"
     * is appended and only the sign gets roubleTypeface, which must then be non-null. Null or
     * empty input gives an empty string.
     */
    @JvmOverloads
    open fun formatPrice(priceVal: CharSequence?, divideThousands: Boolean, addCurrencySymbol: Boolean, roubleTypeface: Typeface? = typefaceHolder.bold): CharSequence {
        if (priceVal == null || priceVal.isEmpty())
            return ""

        var price = priceVal

        if (divideThousands && price.length > 3) {
            // This is the number of separators. For "1234567", length 7 gives (7-1)/3 = 2, so
            // spaces go at index 4 and then index 1, giving "1 234 567". A six-digit value gets
            // one space.
            val divider = (price.length - 1) / 3
            val priceString = StringBuilder(price)
            for (i in 1..divider) {
                // Positions use the original length and move right to left, so each insertion only
                // shifts characters after the next insertion point.
                priceString.insert(priceVal.length - 3 * i, ' ')
            }
            price = priceString.toString()
        }

        if (addCurrencySymbol)
            price = SpannableStringBuilder(String.format("%s %s", price, "₽"))
                    .apply {
                        // The sign is the last character of the formatted text.
                        val rubleIndex = length - 1
                            setSpan(TypefaceSpan2(roubleTypeface!!), rubleIndex, rubleIndex + 1, 0)
                        }

        return price
    }

    open fun getPriceViewInfo(): SimpleTextViewData {
        var price = if (isInEditMode) {
            "39990"
        } else {
            // The offer's price wins over the plain preference price. The preference price is used
            // only when the offer lacks the key or holds null.
            priceOfferGetVal("price", prefs.price.getOr(""))!!
        }

        // Zero counts as no price and hides the view.
        if (price.isEmpty() || "0" == price) {
            return SimpleTextViewData("", View.GONE)
        }

        var priceGoodString = ""
        if (prefs.priceFormatNotExact.getOr(false))
            // A non-exact price is prefixed with the localized from string and a space.
            priceGoodString = context.resources?.let { "${it.getString(R.string.from)} " } ?: ""

        priceGoodString = String.format("%s%s", priceGoodString, price)

        return SimpleTextViewData(priceGoodString, View.VISIBLE)
    }

    fun getPriceDescriptionViewInfo(): SimpleTextViewData {
        var desc = if (isInEditMode) "" else prefs.priceDesc.getOr("")
        val price = prefs.price.getOr("")

        // Visibility follows the plain preference price, not the offer price, so the description
        // is hidden whenever that stored price is missing or zero.
        if (price.isEmpty() || "0" == price)
            return SimpleTextViewData(visibility = View.GONE)

        return SimpleTextViewData(text = desc, visibility = if (desc.isEmpty()) View.GONE else View.VISIBLE)
    }

    fun getCode(): String {
        // Outside edit mode this is the stored item number, or an empty string.
        return if (isInEditMode) "300217000" else prefs.itemNo.getOr("")
    }

    fun getDisclaimerViewInfo(): SimpleTextViewData {
        val viewData = SimpleTextViewData()

        val last_price_update = prefs.priceUpdatedTime.getOr(0L)
        val last_price = prefs.price.getOr("")

        // Without an update time or a stored price, the no-price text is filled in but kept
        // hidden.
        if (last_price_update <= 0 || last_price.isEmpty()) {
            val text = context.resources.getString(R.string.disclaimer_noprice)
            viewData.text = text
            viewData.visibility = View.GONE
        } else if (context.resources != null) {
            val text = context.resources.getString(R.string.disclaimer)
            val updated_date = DateUtils.toRussianDate(last_price_update)
            // The disclaimer string is a format pattern that receives the update date.
            val textWithDate = String.format(text, updated_date)
            viewData.text = textWithDate
            viewData.visibility = View.VISIBLE
        }

        return viewData
    }

    fun getAppUpdateViewInfo() : SimpleTextViewData {
        var update_ava_text = String.format(context.resources.getString(R.string.update_available), prefs.appUpdateName.getOr(""))
        // The view is always hidden here, so callers that show it must change the visibility
        // themselves.
        return SimpleTextViewData(update_ava_text, View.GONE)
    }


    //<editor-fold desc="Price offer">
    var priceOffer: Map<String, Any?>? = null


    /**
     * Drops the cached offer and parses the preferences again at once, so later getters see the
     * new JSON.
     */
    fun clearCache() {
        priceOffer = null

        priceOffer()
    }

    protected fun priceOffer(): Map<String, Any?>? {
        // Parses the stored JSON once and returns the cached map on later calls.
        if (priceOffer == null) {
            val json = prefs.priceOffer.getOr("")

            // Missing JSON or the literal "null" yields a fresh empty map without caching it, so
            // every call reads the preferences again until real JSON arrives.
            if (json.isEmpty() || "null" == json)
                return HashMap()


            try {
                // A malformed JSON gives an empty map that is not cached, the same as an empty one.
                priceOffer = JSONObject(json).toMap()
                if (priceOffer == null)
                    return HashMap()
            } catch (e: JSONException) {
                e.printStackTrace()
                return HashMap()
            }

        }

        return priceOffer
    }

    protected fun priceOfferGetVal(key: String, orDefault: String?): String? {
        val priceOffer = priceOffer()!!

        // A missing key or a JSON null, which toMap stores as null, gives orDefault. Numbers come
        // back as their text, for example "39990" for an Int.
        val value = priceOffer[key] ?: return orDefault
        return try {
            if(value is String)
                value
            else
                value.toString()
        } catch (e: Exception) {
            orDefault
        }

    }

    protected fun priceOfferSimpleGet(key: String): SimpleTextViewData {
        val value = priceOfferGetVal(key, null)

        // Null, empty and "0" all count as absent and hide the view.
        return if (value != null && value.isNotEmpty() && "0" != value) {
            SimpleTextViewData(value, View.VISIBLE)
        } else {
            SimpleTextViewData("", View.GONE)
        }

    }

    fun getNewPrice(): SimpleTextViewData {
        return priceOfferSimpleGet("price")
    }

    fun getBasePrice(): SimpleTextViewData {
        return priceOfferSimpleGet("basePrice")
    }

    fun getBonus(): SimpleTextViewData {
        return priceOfferSimpleGet("bonus")
    }

    fun getPremiumCrownInfo(): ViewData {
        val motivation = priceOfferGetVal("motivation", null)

        // Matches both a string "4" and a number 4, since the value is compared as text.
        return if (motivation != null && "4" == motivation) {
            ViewData(View.VISIBLE)
        } else {
            ViewData(View.GONE)
        }

    }

    open fun getCoupon(): SimpleTextViewData {
        return priceOfferSimpleGet("couponSum")
    }

    fun getPriceDelta(): SimpleTextViewData {
        return priceOfferSimpleGet("priceDelta")
    }

    fun getCountry(): SimpleTextViewData {
        return priceOfferSimpleGet("country")
    }

    fun getWarranty(): SimpleTextViewData {
        return priceOfferSimpleGet("warranty")
    }

    open fun getServices(): ArrayList<SimpleLabeledTextViewData> {
        val priceOffer = priceOffer()!!

        // Each element is read as a map with name and price, and a missing field becomes an empty
        // string.
        val servicesList = priceOffer["services"] as List<*>?

        if (servicesList == null) {
            return ArrayList()
        } else {
            val result = ArrayList<SimpleLabeledTextViewData>(servicesList.size)

            for (i in servicesList.indices) {
                try {
                    val service = servicesList[i] as Map<String, String>
                    val name = service["name"] ?: ""
                    val price = service["price"] ?: ""

                    result.add(i, SimpleLabeledTextViewData(name, price, View.VISIBLE))
                } catch (e: Exception) {
                    // The first element that fails stops the loop, keeping the services read
                    // before it.
                    e.printStackTrace()
                    break
                }

            }

            return result
        }
    }

    private fun getCreditField(field: String) : String? {
        val credit = getCredit()
        // A non-string value, for example a number, is returned as its text.
        return credit?.get(field)?.toString()
    }

    private fun getCredit(): Map<String, Any?>? {
        val priceOffer = priceOffer()!!
        val credit = priceOffer["creditProgram"]
        // Any map under creditProgram counts as a credit, even an empty one, and any other type
        // gives null.
        if (credit != null && credit is Map<*, *>)
        {
            return credit as Map<String, Any?>
        }
        else
            return null
    }


    fun hasCredit(): Boolean {
        return getCredit() != null
    }

    fun getCreditDuration(): String? {
        return getCreditField("duration")
    }

    fun getCreditFirstPayment(): String? {
        return getCreditField("firstPayment")
    }

    fun getCreditMonthlyPayment(): String? {
        return getCreditField("monthlyPayment")
    }

    fun getBonusOrCreditBenefit(): SimpleTextViewData {
        val priceOffer = priceOffer()!!


        val promotions = priceOffer["promotions"] as List<*>?
        if (promotions == null) {
            return SimpleTextViewData("", View.GONE)
        } else {
            for (i in promotions.indices) {
                try {
                    // Returns the first string promotion containing the fixed substring. A
                    // non-string element ends the search, and the view is hidden.
                    val promotion : String = promotions[i] as String
                    if (promotion.contains("Рассрочка"))
                        return SimpleTextViewData(promotion, View.VISIBLE)

                } catch (e: Exception) {
                    e.printStackTrace()
                    break
                }

            }

            return SimpleTextViewData("", View.GONE)
        }
    }
    //</editor-fold>


    open class SimpleLabeledTextViewData(var label: CharSequence = "", value: CharSequence = "", visibility: Int = View.GONE) : SimpleTextViewData(value, visibility) {

        /**
         * A TextView gets only the value, and a LabeledTextView gets both label and value. A view
         * matching TextView takes that first branch. The view must be non-null, since visibility
         * is set through !! after the when.
         */
        override fun applyForView(view: View?) {
            when (view) {
                is TextView -> {
                    view.text = text
                }
                is LabeledTextView -> {
                    view.label = label
                    view.value = text
                }
                else -> Log.w("SimpleTextViewData", "applyForView: Passed view is not acceptable")
            }

            view!!.visibility = visibility
        }

        /**
         * If setting either text throws, both views are hidden instead of keeping the stored
         * visibility. A failure while setting visibility is ignored for that view alone.
         */
        open fun applyForViews(labelTextView: TextView, valueTextView: TextView) {
            var visibility = visibility
            try {
                labelTextView.text = label
                valueTextView.text = text
            } catch (e: Exception) {
                Log.e("SimpleTextViewData", "applyForViews: Exception while setting text. Hiding passed views", e)
                visibility = View.GONE
            }

            try { labelTextView.visibility = visibility } catch (ignored : Exception) {}
            try { valueTextView.visibility = visibility } catch (ignored : Exception) {}
        }


    }

    /**
     * Carries only a visibility, which is hidden by default.
     */
    open class ViewData(var visibility : Int = View.GONE) {
        open fun applyForView(view: View?) {
            view?.visibility = visibility
        }

    }

    open class SimpleTextViewData(var text: CharSequence = "", visibility: Int = View.GONE) : ViewData(visibility) {
        /**
         * A null view is logged and skipped. An unsupported view type is logged but still gets the
         * visibility.
         */
        override fun applyForView(view: View?) {
            when (view) {
                null -> {
                    Log.w("SimpleTextViewData", "applyForView: Passed view is null")
                    return
                }
                is TextView -> {
                    view.text = text
                }
                is LabeledTextView -> {
                    view.value = text
                }
                else -> Log.w("SimpleTextViewData", "applyForView: Passed view is not acceptable")
            }

            view.visibility = visibility
        }
    }

}
