/*
 * Shows a no-videos warning whose status icons and error text mirror flags on the
 * RetailRotorApplication. A ViewAnimationController over the container is built on first use with
 * a Handler created in the constructor, and it is refreshed whenever the layer becomes visible and
 * on every reload.
 */
package ru.brivora.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import dagger.hilt.EntryPoints
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.NovideosLayerBinding
import ru.brivora.utils.views.ViewAnimator
import ru.brivora.views.interfaces.Reloadable

/**
 * Класс для показа экрана предупреждения, что нет видео.
 *
 */
class NoVideosLayer : RelativeLayout, Reloadable {
	private lateinit var binding: NovideosLayerBinding
	var animationController: ViewAnimator.ViewAnimationController? = null

	lateinit var viewDeps: ViewDeps
	lateinit var app: RetailRotorApplication
	private var loadCounter = 0
	lateinit var _handler: Handler

	@JvmOverloads
	constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
	) : super(context, attrs, defStyleAttr) {
		viewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
		binding = NovideosLayerBinding.inflate(LayoutInflater.from(context), this)
		app = context.applicationContext as RetailRotorApplication
		// The no-argument Handler binds to the Looper of the thread running the constructor.
		_handler = Handler();
	}

	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		if (visibility == VISIBLE) {
			updateAnimation()
		}
	}

	fun updateAnimation() {
		if (animationController == null) {
			animationController =
				ViewAnimator.ViewAnimationController(binding.noVideosContainer, _handler, true, 5)
		}
		animationController?.refreshAnimation()
	}

	override fun reload() {
		updateAnimation()
		// In edit mode only the animation is refreshed; the icons and error text are left as
		// inflated.
		if (isInEditMode) {
			return
		}
		binding.noVideosDownloadedFromCentralIcon.visibility =
			if (app.isDownloadedFromCentralIconVisible) VISIBLE else GONE
		binding.noVideosNoNetworkIcon.visibility =
			if (app.isConnectFailedIconVisible) VISIBLE else GONE
		binding.noVideosNoCentralIcon.visibility =
			if (!app.isConnectToCentralFailedIconVisible) GONE else VISIBLE
		// Besides the refresh in updateAnimation, the first five reloads made while visible
		// refresh once more; for example the sixth visible reload refreshes only once, since
		// loadCounter stops at 5.
		if (loadCounter < 5 && visibility == VISIBLE) {
			animationController?.refreshAnimation()
			++loadCounter
		}
		binding.noVideosError.setText(app.errorText)
	}
}
