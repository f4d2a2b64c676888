/*
 * Layer for airplane mode that inflates its layout into itself, sets the prompt text and font, and
 * animates the airplane container. The init block runs reload, which can run again through
 * Reloadable; it applies the injected typeface and then asks updateAnimation to refresh. The
 * animation controller is built once, only after a Handler exists, and is refreshed again whenever
 * the view becomes visible.
 */
package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import dagger.hilt.EntryPoints
import ru.brivora.R
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.AirplaneLayerBinding
import ru.brivora.utils.typeface.TypefaceHolder
import ru.brivora.utils.views.ViewAnimator
import ru.brivora.views.interfaces.Reloadable

/**
 * Layer when airplane mode is enabled
 */
class AirplaneLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), Reloadable
{
    // Property initializers run before the init block, so this entry-point lookup and
    // typefaceHolder are ready when reload first runs.
    var viewDeps: ViewDeps =
        EntryPoints.get(context.applicationContext, ViewDeps::class.java)
    var typefaceHolder: TypefaceHolder = viewDeps.typefaceHolder()
    private lateinit var binding: AirplaneLayerBinding
    var animationController: ViewAnimator.ViewAnimationController? = null

    init {
        binding = AirplaneLayerBinding.inflate(LayoutInflater.from(context), this)
        reload()
    }

    fun updateAnimation() {
        // handler is null until the view is attached to a window, so before attachment this does
        // nothing and the controller is not built.
        handler?.let {
            if (animationController == null) {
                animationController = ViewAnimator.ViewAnimationController(binding.airplaneContainer, it, false, 5)
            }
            animationController?.refreshAnimation()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Becoming visible again refreshes the animation and creates the controller if a handler
        // has become available since the last attempt.
        if (visibility == VISIBLE)
            updateAnimation()
    }

    override fun reload() {
        if (isInEditMode)
            return
        val typeNormal = typefaceHolder.normal
        // With no normal typeface available, the view keeps the font set by its layout.
        if (typeNormal != null) {
            binding.turnOffAirplaneView.typeface = typeNormal
        }
        binding.turnOffAirplaneView.text = context.getString(R.string.airplane_mode_please_turn_off)
        updateAnimation()
    }
}
