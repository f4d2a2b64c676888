/*
 * The rotation screen. It builds a FlavoredAppStateHolder for each created view and wires the
 * rotation layer in as its rotation views, timers and content rotation, with ScreenViewsControl
 * for the top-level layers. Local broadcasts, airplane mode changes, the rotation layer's state
 * flow and clicks on the root all become triggers fired on the holder. Receivers are registered in
 * onViewCreated and unregistered in onDestroyView. Ready is fired only after everything is wired,
 * so earlier events cannot reach a half-built holder.
 */
package ru.brivora.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.TreeMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.brivora.FSM.FlavoredAppStateHolder
import ru.brivora.FSM.Trigger
import ru.brivora.FSM.ViewsControlDelegate
import ru.brivora.activities.VideoScreen
import ru.brivora.app.RetailRotorApplication
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.UpdatingLayerBinding
import ru.brivora.databinding.VideoScreenBinding
import ru.brivora.db.dao.CommandsDao
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.domain.Content
import ru.brivora.providers.PricetagsProvider
import ru.brivora.services.PowerConnectionService
import ru.brivora.utils.AirplaneModeChecker
import ru.brivora.utils.EventsWriter
import ru.brivora.viewmodels.RetailRotorViewModel
import ru.brivora.views.RotationLayerState
import ru.brivora.views.interfaces.Reloadable

/**
 * The rotation screen. It hosts the app state machine (FlavoredAppStateHolder) with the rotation
 * layer as its timers, content and rotation views, and turns broadcasts, the rotation layer's
 * states and touches into triggers.
 */
@AndroidEntryPoint
class VideoFragment : Hilt_VideoFragment() {

  companion object {
    const val TAG = "VideoFragment"
  }

  /**
   * Field-injected by the Hilt base class during onAttach, before any view callback runs.
   */
  @Inject lateinit var energySaver: PowerConnectionService
  @Inject lateinit var prefs: SharedProperties
  @Inject lateinit var commandDao: CommandsDao
  @Inject lateinit var pricetagsDao: PricetagImagesDao
  @Inject lateinit var pricetagsProvider: PricetagsProvider
  @Inject lateinit var eventsWriter: EventsWriter
  @Inject lateinit var application: RetailRotorApplication

  private val sharedViewModel by activityViewModels<RetailRotorViewModel>()

  /**
   * Nullable, so it can be cleared in onDestroyView; the receiver reads it with safe calls.
   */
  private var binding: VideoScreenBinding? = null
  /**
   * Assigned in onViewCreated before either receiver is registered, so the receivers never see it
   * unset.
   */
  private lateinit var holder: FlavoredAppStateHolder

  private val localReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      Log.d(TAG, "Received ${intent.action}")
      when (intent.action) {
        VideoScreen.PLAY_VIDEO -> {
          // A missing extra gives null content, and a missing start time gives 0L.
          binding?.rotationLayer?.setContent(
            intent.getParcelableExtra<Content>("ru.brivora.scheduled_content"),
            intent.getParcelableExtra<Content>("ru.brivora.interactive_content"),
            intent.getLongExtra("start_rotation_at", 0L)
          )
          // NoContent fires after setContent, so the layer already has the (possibly null) content
          // when the state machine reacts.
          if (intent.getBooleanExtra("no_content", false)) {
            holder.fire(Trigger.NoContent)
          }
        }
        // Closing goes through the shared view model rather than finishing the activity here.
        VideoScreen.CLOSE_VIDEO -> sharedViewModel.tryClose()
        // Content and info updates both map to the same two triggers, started and finished. A
        // failed update also counts as finished.
        VideoScreen.CONTENT_UPDATE_STARTED, VideoScreen.INFO_UPDATE_STARTED -> holder.fire(Trigger.UpdateStarted)
        VideoScreen.CONTENT_UPDATE_SUCCESS, VideoScreen.CONTENT_UPDATE_FAILED,
        VideoScreen.INFO_UPDATE_FINISHED -> holder.fire(Trigger.UpdateFinished)
      }
    }
  }

  private val airplaneModeReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      checkAirplaneMode()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val b = VideoScreenBinding.inflate(inflater, container, false)
    // UpdatingState shows R.id.updatingLayer, which only updating_layer holds.
    UpdatingLayerBinding.inflate(inflater, b.root)
    binding = b
    return b.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Safe here, since onCreateView has just set binding.
    val b = binding!!

    // A new holder for each view. The rotation layer is passed in three roles; exit asks the
    // shared view model to close.
    holder = FlavoredAppStateHolder(prefs)
    holder.setGeneralViewsControl(ScreenViewsControl(b.root))
    holder.setRotationViewsControl(b.rotationLayer)
    holder.setTimersControl(b.rotationLayer)
    holder.setContentRotationControl(b.rotationLayer)
    holder.setExitRotationAction { sharedViewModel.tryClose() }

    val filter = IntentFilter().apply {
      addAction(VideoScreen.PLAY_VIDEO)
      addAction(VideoScreen.CLOSE_VIDEO)
      addAction(VideoScreen.CONTENT_UPDATE_STARTED)
      addAction(VideoScreen.CONTENT_UPDATE_SUCCESS)
      addAction(VideoScreen.CONTENT_UPDATE_FAILED)
      addAction(VideoScreen.INFO_UPDATE_STARTED)
      addAction(VideoScreen.INFO_UPDATE_FINISHED)
    }
    // The local manager delivers only broadcasts sent inside this app.
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(localReceiver, filter)
    ContextCompat.registerReceiver(
      requireContext(), airplaneModeReceiver,
      IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED
    )

    // Tied to the view lifecycle, so collection ends at onDestroyView. It is not paused while the
    // view is stopped.
    viewLifecycleOwner.lifecycleScope.launch {
      b.rotationLayer.state.collect { state ->
        when (state) {
          RotationLayerState.StartVideo -> holder.fire(Trigger.StartVideoTimerFired)
          // Two layer states map to the OLED protection timer, and the two end-of-playback states
          // map to VideoPlaybackEnded. Other states fire nothing.
          RotationLayerState.BackToSafe, RotationLayerState.GuardTimerFired -> holder.fire(Trigger.OLEDProtectionTimerFired)
          RotationLayerState.PlaybackCompleted, RotationLayerState.MediaPlayerError -> holder.fire(Trigger.VideoPlaybackEnded)
          else -> {}
        }
      }
    }

    b.root.setOnClickListener { holder.fire(Trigger.Touch) }

    // Ready comes before the airplane check, so the state machine starts first and can then react
    // to AirplaneModeEnabled.
    holder.fire(Trigger.Ready)
    checkAirplaneMode()
  }

  private fun checkAirplaneMode() {
    // Fires only when the mode is on. Turning it off fires no trigger.
    if (AirplaneModeChecker.isAirplaneModeOn(requireContext())) {
      holder.fire(Trigger.AirplaneModeEnabled)
    }
  }

  override fun onDestroyView() {
    // Receivers are removed before binding is cleared, so a late broadcast cannot fire on a view
    // being torn down.
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(localReceiver)
    requireContext().unregisterReceiver(airplaneModeReceiver)
    binding = null
    super.onDestroyView()
  }

  /**
   * Shows one of the screen's top-level layers at a time.
   */
  private class ScreenViewsControl(private val root: View) : ViewsControlDelegate {
    /**
     * Keyed and iterated by view id in ascending order.
     */
    private val controlledViews = TreeMap<Int, View>()

    /**
     * Replaces the whole set. An id missing from the root throws, so a wrong layer id fails at
     * once.
     */
    override fun prepareControlledViewsSet(viewIDs: IntArray) {
      controlledViews.clear()
      for (id in viewIDs) {
        controlledViews[id] = root.findViewById(id) ?: throw IllegalArgumentException("View with id $id not found on the screen")
      }
    }

    /**
     * Hides every controlled view not listed. With controlled ids A, B and C and ids [B], B
     * becomes VISIBLE and A and C become GONE; listed ids that are not controlled are ignored.
     */
    override fun showExclusive(ids: IntArray) {
      for ((id, v) in controlledViews) {
        v.visibility = if (id in ids) View.VISIBLE else View.GONE
      }
    }

    /**
     * Only views that are controlled and implement Reloadable reload; other ids are skipped
     * silently.
     */
    override fun reloadViews(ids: IntArray) {
      for (id in ids) {
        (controlledViews[id] as? Reloadable)?.reload()
      }
    }
  }
}
