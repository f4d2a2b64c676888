/*
 * Hosts a video layer and a set of switchable child views, acts as the view-side delegate for
 * video, visibility and timers, and publishes its progress as a StateFlow of RotationLayerState.
 * Video layer states arrive through VideoStateCollector once the view is attached. Timer runnables
 * set the state directly when they fire on uiServiceHandler. setContent stores scheduled and
 * interactive content, opens the scheduled video early while it is hidden, then either arms the
 * StartVideo timer for the shared start time or posts playback at once. Attaching needs a
 * lifecycle owner, and detaching cancels collection and clears both handlers.
 */
package ru.brivora.views

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.EntryPoints
import java.util.TreeMap
import java.util.TreeSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import ru.brivora.FSM.ContentRotationDelegate
import ru.brivora.FSM.TimersDelegate
import ru.brivora.FSM.ViewsControlDelegate
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.RotationLayerBinding
import ru.brivora.domain.Content
import ru.brivora.domain.stats.EventType
import ru.brivora.utils.EventsWriter
import ru.brivora.utils.UIUtils
import ru.brivora.utils.views.ViewShifter
import ru.brivora.views.interfaces.Reloadable

class RotationLayer @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), ViewsControlDelegate, ContentRotationDelegate,
  TimersDelegate {

  companion object {
    const val TAG = "RotationLayer"
    private const val MOVE_ELEMENTS_MSECS = 5000L
  }

  /**
   * Internal so VideoStateCollector can write it; StateFlow drops an assignment equal to the
   * current value, so the same state set twice in a row is seen once by collectors.
   */
  internal val _state = MutableStateFlow(RotationLayerState.Initial)
  val state: StateFlow<RotationLayerState> = _state

  private var job: Job? = null
  /**
   * Null until the first attach; openVideo and onPlaybackStarted launch through it with ?., so
   * before that their coroutine work is skipped.
   */
  private var scope: CoroutineScope? = null


  lateinit var viewDeps: ViewDeps
  lateinit var prefs: SharedProperties
  lateinit var eventsWriter: EventsWriter

  private lateinit var binding: RotationLayerBinding

  var loadedContent: Content? = null
  protected var scheduledContent: Content? = null
  protected var interactiveContent: Content? = null

  /**
   * Ordinals are the timer ids passed to scheduleTimer and cancelTimer, so reordering the
   * constants changes which id selects which timer.
   */
  enum class Timer {
    EMPTY, StartVideo {
      override fun runnable(rl: RotationLayer): Runnable {
        return rl.triggerRunnable(RotationLayerState.StartVideo)
      }
    },
    BackToSafe {
      override fun runnable(rl: RotationLayer): Runnable {
        return rl.triggerRunnable(RotationLayerState.BackToSafe)
      }
    };

    fun id() = ordinal

    open fun runnable(rl: RotationLayer) = Runnable { }
  }

  /**
   * Keyed by view id and filled by prepareControlledViewsSet; showExclusive walks it in ascending
   * id order.
   */
  protected lateinit var controlledViews: MutableMap<Int, View>

  protected lateinit var uiServiceHandler: Handler
  protected lateinit var videoHandler: Handler


  lateinit var logoShifter: ViewShifter

  var logoView: View? = null
  lateinit var cachedStartVideoRunnable: Runnable
  /**
   * Keyed by RotationLayerState ordinal and filled lazily by triggerRunnable.
   */
  lateinit var _cachedTriggerRunnable: TreeMap<Int, Runnable>

  // One cached runnable per target state, so timers can be removed and re-posted by identity
  fun triggerRunnable(t: RotationLayerState): Runnable {
    // Example: each Timer.StartVideo.runnable(this) call yields the same cached object, so
    // removeCallbacks in scheduleTimer finds the earlier post before re-posting.
    var runnable = _cachedTriggerRunnable[t.ordinal]
    if (null == runnable) {
      runnable = Runnable { _state.value = t }
      _cachedTriggerRunnable[t.ordinal] = runnable
    }
    return runnable
  }

////////////////////////----------INIT---------------////////////////////////////

  init {

    // Dependencies come from the Hilt entry point on the application context rather than field
    // injection.
    viewDeps = EntryPoints.get(context.applicationContext, ViewDeps::class.java)
    prefs = viewDeps.prefs()
    eventsWriter = viewDeps.eventsWriter()

    binding = RotationLayerBinding.inflate(LayoutInflater.from(context), this, true)

    controlledViews = TreeMap<Int, View>()

    // Handler() binds to the constructing thread's Looper, so the view must be created on a thread
    // that has one.
    uiServiceHandler = Handler()
    videoHandler = Handler()

    logoShifter = ViewShifter(4, ViewShifter.offsetPointsPatternDoubleSquare)
    logoView = UIUtils.getViewByName(context, this, "logoImageView")

    // A single instance, so reschedule and removeCallbacks can find earlier posts of it.
    cachedStartVideoRunnable = Runnable { binding.videoLayer.startPlayback() }
    _cachedTriggerRunnable = TreeMap()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Log.d(TAG, "ON ATTACHED TO WINDOW")

    // Throws if the view is attached outside a tree that has a lifecycle owner.
    val owner = findViewTreeLifecycleOwner()!!

    scope = owner.lifecycleScope
    job = scope!!.launch {
      try {
        // flowWithLifecycle suspends collection while the lifecycle is below STARTED; an exception
        // here ends collection until the next attach, with only a log line.
        binding.videoLayer.state.flowWithLifecycle(owner.lifecycle).collect(VideoStateCollector(this@RotationLayer))
      } catch (e: Exception) {
        Log.e(TAG, "Error collecting video layer state: ${e.message}")
      }
    }

  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The collector job and the pending timers and playback start end with the view.
    job?.cancel()
    uiServiceHandler.removeCallbacksAndMessages(null)
    videoHandler.removeCallbacksAndMessages(null)
  }

  /**
   * Called from VideoStateCollector; the PLAY event is written only when content is loaded, but
   * PlaybackStarted is set in every case.
   */
  internal fun onPlaybackStarted() {
    loadedContent?.also {
      scope?.launch {
        Log.d(TAG, "EVENTS WRITE")
        try {
          eventsWriter.write(EventType.PLAY, loadedContent!!.id)
        } catch (e: Exception) {
          Log.e(TAG, "EX: ${e.message}")
        }
      }
    }
    _state.value = RotationLayerState.PlaybackStarted
  }

////////////////////////-------Video Control-------------////////////////////////////

  override fun openVideo(content: Content) {
    // Set before the asynchronous open, so setContent's id comparison already sees this content
    // while the open is pending.
    loadedContent = content
    Log.d(
      TAG, String.format(
        "openVideo(%s, %s, %s)", content.id, scheduledContent?.id, interactiveContent?.id
      )
    )
    scope?.launch {
      binding.videoLayer.openVideo(content.filePath!!, content.fillmode)
    }
  }

  override fun startPlayback() {
    // Posting runs the start after the current message and lets detach or reschedule remove it
    // while still pending.
    videoHandler.post(cachedStartVideoRunnable)
  }

  override fun requestContent() {
    // LocalBroadcastManager delivers only to receivers registered in this process.
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ru.brivora.REQUEST_CONTENT"))
  }

  override fun stopPlayback() {
    binding.videoLayer.stopVideo()
  }

  override fun hasContent(): Boolean {
    return hasScheduledContent() || hasInteractiveContent()
  }

  override fun hasInteractiveContent(): Boolean {
    return null != interactiveContent
  }

  override fun hasScheduledContent(): Boolean {
    return null != scheduledContent
  }

  /**
   * Throws when the field is null; callers check hasInteractiveContent or hasScheduledContent
   * first.
   */
  override fun interactiveContent(): Content {
    return interactiveContent!!
  }

  override fun scheduledContent(): Content {
    return scheduledContent!!
  }


////////////////////////-------UI Control-------------////////////////////////////

  override fun notifyInteractiveContentStarted() {
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ru.brivora.INTERACTIVE_CONTENT_PLAYED"))
  }

  override fun showExclusive(ids: IntArray) {
    //переключение видимости
    val toVisible = TreeSet<Int>()
    for (id in ids) {
      toVisible.add(id)
    }
    // Every controlled view not listed becomes GONE, and ids not in the controlled set are
    // ignored. Example: controlled {a, b, c} with ids [b] gives a GONE, b VISIBLE, c GONE.
    for (id in controlledViews.keys) {
      val v = controlledViews[id]!!
      val newVisibility = if (toVisible.contains(id)) VISIBLE else GONE
      // The resource name serves only for the log line; getResourceName throws for an id with no
      // resource name.
      val str = resources.getResourceName(id)
      val viewName = str.substring(str.indexOf("/") + 1)
      Log.d(TAG, "Setting visibility $viewName -> " + if (newVisibility == VISIBLE) "VISIBLE" else "GONE")

      if (v.visibility != newVisibility) {
        v.visibility = newVisibility
      }
    }
  }

  override fun prepareControlledViewsSet(ids: IntArray) {

    // A missing id throws after earlier ids were already added, leaving a partial set.
    controlledViews.clear()
    for (id in ids) {
      val v = this.findViewById<View>(id) ?: throw IllegalArgumentException("View with id $id not found in RotationLayer")
      controlledViews[id] = v
    }
  }

  override fun reloadViews(ids: IntArray) {
    for (id in ids) {
      // An id not found is passed over; later ids in the array are still reloaded.
      val v = this.findViewById<View?>(id) ?: continue
      if (v is Reloadable) {
        v.reload()
      }
    }
  }

//////////////////-------------Timers Control-----------------------------////////
  override fun scheduleTimer(timerId: Int, msec: Long) {
    // An id outside the Timer ordinals throws. Removing first keeps at most one pending post per
    // timer.
    val runnable = Timer.values()[timerId].runnable(this)
    uiServiceHandler.removeCallbacks(runnable)
    // A start time already passed gives a zero or negative delay and fires at once.
    if (msec <= 0L) {
      uiServiceHandler.post(runnable)
    } else {
      uiServiceHandler.postDelayed(runnable, msec)
    }
  }

  override fun cancelTimer(timerId: Int) {
    val runnable = Timer.values()[timerId].runnable(this)
    uiServiceHandler.removeCallbacks(runnable)
  }


  fun setContent(
    scheduled: Content?,  // долен быть != null
    interactive: Content?,
    startRotationAt: Long
  ) {


    scheduledContent = scheduled
    interactiveContent = interactive

    if (!hasScheduledContent()) {
      // A start timer left from earlier content would enter the scheduled video state with nothing to play.
      cancelTimer(Timer.StartVideo.id())
      return
    }

    val vlayer = binding.videoLayer
    // Video is reopened only when nothing is loaded or the scheduled id differs; the same content
    // keeps its opened player and is just restarted. A video on screen plays on: reopening would stop
    // it before its end, and the scheduled state opens the new content when it starts it.
    if (!vlayer.isShown && (null == loadedContent || (null != scheduled && loadedContent!!.id != scheduled.id))) {
      // The video layer is made VISIBLE around the openVideo call and its previous visibility put
      // back right after.
      val curVisibility: Int = vlayer.visibility

      if (curVisibility != VISIBLE) {
        vlayer.visibility = VISIBLE
      }
      openVideo(scheduled!!)
      vlayer.visibility = curVisibility
    }

    val owner = findViewTreeLifecycleOwner()!!
    owner.lifecycleScope.launch {
      // The syncRowsNum preference, or 4 when unset, chooses the path. Above 1, playback waits for
      // the shared start time through the StartVideo timer; otherwise it is posted straight to
      // videoHandler.
      if (prefs.syncRowsNum.getOr(4) > 1) {
        val startAt = DateTime(startRotationAt).millis
        val nowMillis = DateTime.now().millis
        // Example: startRotationAt 2000 ms ahead gives dt 2000 and a delayed post, while 500 ms
        // behind gives dt -500 and an immediate post.
        val dt = startAt - nowMillis
        scheduleTimer(Timer.StartVideo.id(), dt)
      } else {
        reschedule(videoHandler, cachedStartVideoRunnable, 0L)
      }
    }
  }

  /**
   * A null action throws; pending posts of it are removed so only the new one remains.
   */
  fun reschedule(h: Handler, action: Runnable?, delay: Long) {
    h.removeCallbacks(action!!)
    if (delay > 0L) h.postDelayed(action, delay) else h.post(action)
  }
}
