/*
 * Maps video layer states onto RotationLayer's own state flow, sending PlaybackStarted through
 * onPlaybackStarted so a PLAY event is written; unmatched states are ignored.
 */
package ru.brivora.views

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs inside RotationLayer's lifecycle-bound job, so emissions stop when that job is cancelled.
 */
internal class VideoStateCollector(private val layer: RotationLayer) : FlowCollector<VideoLayerState> {
  override suspend fun emit(state: VideoLayerState) {
    Log.d(RotationLayer.TAG, "Video layer state: $state")
    when (state) {
      VideoLayerState.PlaybackReady -> layer._state.value = RotationLayerState.PlaybackReady
      VideoLayerState.PlaybackStarted -> layer.onPlaybackStarted()
      VideoLayerState.PlaybackCompleted -> layer._state.value = RotationLayerState.PlaybackCompleted
      VideoLayerState.MediaPlayerError -> layer._state.value = RotationLayerState.MediaPlayerError
      VideoLayerState.GuardTimerFired -> layer._state.value = RotationLayerState.GuardTimerFired
      else -> {}
    }
  }
}
