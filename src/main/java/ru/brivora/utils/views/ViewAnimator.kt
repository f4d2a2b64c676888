package ru.brivora.utils.views

import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.util.Log
import android.view.View
import java.lang.ref.WeakReference
import kotlin.math.min
import ru.brivora.utils.OrientationUtil

/**
 * This class is responsible for moving view by pattern. Positions for view will be taken from pre-created
 * [Path] custom View will be [PathMeasure] and then it's position will be calculated on [Path]
 * from [PathMeasure]
 *
 * Steps:
 * [ViewAnimator] [ViewAnimationController.animationStep] is called.
 * after specified time on current [animationHandler] [ViewAnimator.run] from [ViewAnimationController.viewAnimator] is called.
 * In [ViewAnimator.run] [ViewAnimationController] [ViewAnimationController.animationTarget] position is updated and view motion is visible.
 * [ViewAnimator.run] calls [ViewAnimationController.animationStep] and [ViewAnimator.run] turns to
 * recursive call.
 *
 */
class ViewAnimator(controller: ViewAnimationController) : Runnable {

    /**
     * Weak reference to be able to get needed caller's fields
     */
    private val controllerRef: WeakReference<ViewAnimationController> = WeakReference(controller)

    /**
     * Motion direction.
     */
    private var forward = true

    /**
     * Timestamp of last animation step
     */
    private var lastStep = System.currentTimeMillis()

    /**
     * Motion will turn back when [ViewAnimationController.acc] will achieve [ViewAnimationController.duration]
     * or less when going backward.
     */
    override fun run() {

        // The controller is held weakly, so once it is collected or release() clears the
        // reference, the tick does nothing and no further step is posted, which ends the loop.
        controllerRef.get()?.let {
            //Time passed between ticks
            val t = (System.currentTimeMillis() - lastStep).coerceAtMost(it.step)

            //Accumulate change of view position
            it.acc += if (!forward) -t else t

            // Throws if release() nulled the target while a tick was still queued on the handler.
            val context = it.animationTarget!!.context

            // The returned orientation is not used; only the call itself happens here.
            OrientationUtil.getCurrentOrientation(context)

            //Position on the path
            val pos = it.acc * 1f / it.duration

            //Position on the Path
            it.measure?.getPosTan(it.measure?.length?.times(pos) ?: 0f, it.point, null)

            // The view is placed at the path point itself, so the path coordinates are positions
            // relative to the parent container.
            it.animationTarget!!.x = it.point[0]
            it.animationTarget!!.y = it.point[1]

            //If completed turn on Return motion
            if (it.acc > it.duration || it.acc < 0) {
                // On overshoot the direction flips: a backward run starts from the path end, a
                // forward one from its start.
                forward = !forward
                it.acc = if (forward) 0 else it.duration
            }
            // Taken after the position update, so the next tick measures only the time since this
            // one, capped at step.
            lastStep = System.currentTimeMillis()
            // Re-posts this same runnable, turning each tick into the next scheduled call.
            it.animationStep()
        }

    }

    /**
     * Manages[Path] creation and measurement based on specified [animationTarget]. Updates view's position
     */
    class ViewAnimationController(targetView: View, handler: Handler) {

        companion object {
            private const val TAG = "ViewAnimator"
        }

        /**
         * View that is moved along [path]
         */
        var animationTarget: View? = targetView

        /**
         * Handler the animation steps are posted to
         */
        var animationHandler: Handler? = handler

        /**
         * If true, the motion [path] reaches beyond the container's edges by the margin
         */
        var useMarginOverlapping = false

        /**
         * [Path] for by pattern motion.
         */
        var path: Path? = null

        /**
         * Length of [Path]
         */
        var measure: PathMeasure? = null

        /**
         * Points of current view position of [animationTarget]
         */
        var point = FloatArray(2)

        /**
         * [ViewAnimator.run] will be called every [step] of time
         */
        var step: Long = 40

        /**
         * Time between animation turns(Return)
         */
        val duration: Long = 5 * 60 * 1000

        /**
         * Progress of animation. If equal [duration] then try to perform turn of animation
         */
        var acc: Long = 0

        /**
         * Reference to instance of [ViewAnimator] that manages view position update based on
         * data from instant of this class(e.g. [point])
         */
        var viewAnimator: ViewAnimator? = null

        // Divisor of the smaller side of [animationTarget] that gives the motion pattern margin
        var marginFactor = 10

        /**
         * Counts refreshAnimation retries while the target has not reached inflatedMinimalheight;
         * reset to 0 on success or after giving up.
         */
        var waitingForInflatedRetries = 0
        /**
         * It seems that [View]'s size can be updated AFTER caller activity's lifecycle method is complete(e.g. resume)
         * so wait till [animationTarget] will be inflated
         *
         * @see [isChildrenInflated]
         */
        var inflatedMinimalheight = 10
        var WAIT_FOR_INFLATED_AFTER_MSEC = 500L

        /**
         * Kept as one instance so removeCallbacks can drop a pending retry before a new one is
         * posted.
         */
        private val cachedRefreshAnimationRunnable = Runnable {
            waitingForInflatedRetries++
            refreshAnimation()
        }


        /**
         * Creates instance of [ViewAnimationController].
         *
         * @param targetView view to move
         * @param handler handler the animation steps are posted to
         * @param overlapMargins see flag  [useMarginOverlapping]for details
         */
        constructor(targetView: View, handler: Handler, overlapMargins: Boolean, marginFactor: Int) : this(targetView, handler) {
            this.useMarginOverlapping = overlapMargins
            this.marginFactor = marginFactor
        }

        constructor(targetView: View, handler: Handler, viewMinimalHeight: Int) : this(targetView, handler) {
            this.inflatedMinimalheight = viewMinimalHeight
            Log.d(TAG, "constructor inflatedMinimalheight " + this.inflatedMinimalheight)
        }

        fun animationStep() {
            if (animationHandler != null) {
                // Throws if viewAnimator is null; refreshAnimation creates it before the first
                // call.
                animationHandler?.postDelayed(viewAnimator!!, step)
            }
        }


        /**
         * Check whether the height of the [animationTarget] is more than the [inflatedMinimalheight]
         *
         * @return true if inflation is complete and animation can be started
         */
        val isChildrenInflated: Boolean
            get() {
                val animationTargetHeight = animationTarget!!.height
                Log.i(TAG, "Target view height is $animationTargetHeight")
                Log.d(TAG, "isChildrenInflated inflatedMinimalheight $inflatedMinimalheight")

                // Strictly greater: a height equal to inflatedMinimalheight still counts as not
                // inflated.
                return animationTargetHeight > inflatedMinimalheight

            }

        /**
         * Current animated motion [path] might be obsolete, so need to refresh it.
         * Rebuilds the [path] and restarts the animation loop.
         */
        fun refreshAnimation() {
            if (animationTarget == null) {
                Log.w(TAG, "Animation target was not set")
                return
            }

            path = Path()

            // Throws if the target has no parent or the parent is not a View.
            val container = animationTarget!!.parent as View

            if (!isChildrenInflated) {
                Log.d(TAG, "Perhaps target view height was not calculated yet. Wait for it..")
                // At most five delayed retries, 500 ms apart by default, before the wait is
                // abandoned.
                if (waitingForInflatedRetries < 5) {
                    Log.d(TAG, "Waiting for inflation(retry: $waitingForInflatedRetries)")
                    animationHandler!!.removeCallbacks(cachedRefreshAnimationRunnable)
                    animationHandler!!.postDelayed(cachedRefreshAnimationRunnable, WAIT_FOR_INFLATED_AFTER_MSEC)
                } else {
                    Log.d(TAG, "Too many attempts for animation start. giving up...")
                    animationHandler!!.removeCallbacks(cachedRefreshAnimationRunnable)
                    waitingForInflatedRetries = 0
                }
                return
            } else {
                waitingForInflatedRetries = 0
            }


            // Integer division, e.g. a 200x100 target with factor 10 gives margin 10; a margin of
            // 0 skips the loop and leaves an empty path.
            val margin = min(animationTarget!!.width, animationTarget!!.height) / marginFactor

            Log.d(TAG, "margin $margin")

            // Negative overlap shifts the path start up and left and widens its right end by the
            // margin.
            val overlap = if (useMarginOverlapping) -margin else 0

            Log.d(TAG, "overlap $overlap")

            //Start with outer and upper corner and go right
            path?.moveTo(overlap.toFloat(), overlap.toFloat())
            var y = overlap
            // Each pass steps down by margin until the target's top would pass the container's
            // bottom edge.
            while (margin > 0 && y < container.height - animationTarget!!.height) {
                Log.d(TAG, "Y $y")
                path?.lineTo(overlap.toFloat(), y.toFloat())
                path?.lineTo((container.width - animationTarget!!.width - overlap).toFloat(), y.toFloat())

                y += margin
            }

            // Closing joins the last row back to the start, so the path is a loop from bottom back
            // to top.
            path?.close()

            measure = PathMeasure(path, false)

            // Only one loop may run: the old runnable is removed before a new one is created,
            // otherwise two would move the view at once.
            if (viewAnimator != null && animationHandler != null) {
                //Stop previous animation loop
                animationHandler?.removeCallbacks(viewAnimator!!)
            }
            //Start Animation loop
            viewAnimator = ViewAnimator(this)
            animationStep()
        }

        /**
         * Dropping the weak reference also stops a tick already queued, since run() then finds no
         * controller.
         */
        fun release() {
            animationTarget = null
            animationHandler = null
            if (viewAnimator != null) {
                viewAnimator?.controllerRef?.clear()
                viewAnimator = null
            }
        }
    }


}
