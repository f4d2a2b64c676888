/*
 * Shows a product's model, price description, code and disclaimer, plus a properties sub-view,
 * inside a RelativeLayout filled from the InfoLayerSafe binding. Each constructor resolves
 * dependencies through the Hilt ViewDeps entry point, inflates the views, then calls
 * updateAnimation and reload in that order. reload sets typefaces, refreshes the properties view
 * and pulls texts from a ProductInfoProvider created on first use. The ViewAnimationController is
 * created lazily from the view's handler and refreshed whenever the view becomes visible.
 */
package ru.brivora.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import dagger.hilt.EntryPoints
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.InfoLayerSafeBinding
import ru.brivora.providers.ProductInfoProvider
import ru.brivora.utils.typeface.TypefaceHolder
import ru.brivora.utils.views.ViewAnimator
import ru.brivora.views.interfaces.Reloadable

/**
 * Слой с информацией о товаре: модель, описание цены, код и дисклеймер.
 *
 */
class InfoLayerSafe : RelativeLayout, Reloadable {
	companion object {
		private const val TAG = "InfoLayerSafe"
	}

	var safeViewMainLayout: RelativeLayout? = null
	var modelView: TextView? = null
	var priceDescView: TextView? = null
	var productCodeView: TextView? = null
	var disclaimerView: TextView? = null
	var propertiesView: ProductPropertiesView? = null
	lateinit var prefs: SharedProperties
	var typefaceHolder: TypefaceHolder? = null
	var animationController: ViewAnimator.ViewAnimationController? = null
	private lateinit var binding: InfoLayerSafeBinding

	/** Информационный провайдер товара. */
	var infoProvider: ProductInfoProvider? = null

	lateinit var viewDeps: ViewDeps
	lateinit var app: RetailRotorApplication

	/**
	 * Does nothing while the view has no Handler, which is the case until it is attached to a
	 * window, so the calls made from the constructors are skipped and the controller is first
	 * built on a later call; it wraps safeViewMainLayout, so the binding must be set before this
	 * runs.
	 */
	fun updateAnimation() {
		if (handler != null) {
			if (animationController == null) {
				animationController = ViewAnimator.ViewAnimationController(safeViewMainLayout!!, handler)
			}
			animationController!!.refreshAnimation()
		}
	}

	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		if (visibility == VISIBLE) {
			updateAnimation()
		}
	}

	@JvmOverloads
	constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	) : super(context, attrs, defStyleAttr) {
		viewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
		// The binding must be inflated and the view fields copied before updateAnimation and
		// reload, which dereference safeViewMainLayout and productCodeView with !!.
		binding = InfoLayerSafeBinding.inflate(LayoutInflater.from(context), this)
		safeViewMainLayout = binding.safeViewMainLayout
		modelView = binding.modelView
		priceDescView = binding.priceDescView
		productCodeView = binding.productCodeView
		disclaimerView = binding.disclaimerView
		propertiesView = binding.propertiesView
		prefs = viewDeps.prefs()
		typefaceHolder = viewDeps.typefaceHolder()
		// app, prefs and typefaceHolder must all be set before reload, because it builds the
		// ProductInfoProvider from these three values.
		app = context.applicationContext as RetailRotorApplication
		updateAnimation()
		reload()
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	constructor(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int,
		defStyleRes: Int
	) : super(context, attrs, defStyleAttr, defStyleRes) {
		viewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
		binding = InfoLayerSafeBinding.inflate(LayoutInflater.from(context), this)
		safeViewMainLayout = binding.safeViewMainLayout
		modelView = binding.modelView
		priceDescView = binding.priceDescView
		productCodeView = binding.productCodeView
		disclaimerView = binding.disclaimerView
		propertiesView = binding.propertiesView
		prefs = viewDeps.prefs()
		typefaceHolder = viewDeps.typefaceHolder()
		app = context.applicationContext as RetailRotorApplication
		updateAnimation()
		reload()
	}

	override fun reload() {
		System.gc()
		if (context != null) {
			typefaceHolder!!.setTypeface(modelView, TypefaceHolder.TypefaceFamily.NORMAL)
			typefaceHolder!!.setTypeface(priceDescView, TypefaceHolder.TypefaceFamily.NORMAL)
			typefaceHolder!!.setTypeface(disclaimerView, TypefaceHolder.TypefaceFamily.NORMAL)
		}
		/* обновляем данные в компоненте свойств */
		if (propertiesView != null) {
			propertiesView!!.reload()
			// The properties view is forced visible on every reload, overriding any visibility
			// given to it in the layout.
			propertiesView!!.visibility = VISIBLE
		}
		if (visibility == VISIBLE) {
			updateAnimation()
		}

		// The provider is built once on the first reload and reused afterwards, so later changes
		// to prefs or typefaceHolder do not replace it.
		if (infoProvider == null) {
			infoProvider = ProductInfoProvider(app, prefs, typefaceHolder!!)
		}

		infoProvider!!.setIsEditMode(isInEditMode)
		infoProvider!!.getModelViewInfo().applyForView(modelView)
		infoProvider!!.getPriceDescriptionViewInfo().applyForView(priceDescView)
		infoProvider!!.getDisclaimerViewInfo().applyForView(disclaimerView)
		productCodeView!!.text = infoProvider!!.getCode()
	}
}
