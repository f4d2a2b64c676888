/*
 * Plays a muted local video file in a stretchable video view and publishes its lifecycle as a
 * state flow. openVideo loads a file path and marks the layer as opening. The layer stays opening
 * until onPrepared holds the video paused on its first frame and emits PlaybackReady. If
 * startPlayback is called while the layer is opening, or while the duration is not yet positive,
 * it only sets startVideoOnPrepared, and onPrepared then starts playback itself. Completion, media
 * player errors and an expired guard timer each end in their own state. openVideo, startPlayback
 * and both flag accessors lock on the same instance monitor.
 */
package ru.brivora.views

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.widget.RelativeLayout
import ru.brivora.databinding.VideoLayerBinding
import ru.brivora.views.interfaces.Reloadable

class VideoLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @StyleRes defaultStyleRes: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr, defaultStyleRes), Reloadable, OnCompletionListener, OnErrorListener,
    OnPreparedListener {

    private val binding = VideoLayerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each callback replaces the value outright, so observers see only the latest event, and
     * setting the same event again does not emit again.
     */
    private val _state = MutableStateFlow(VideoLayerState.Initial)
    val state = _state.asStateFlow()

    lateinit var videoView: StretchVideoView

    private var guardTimerJob: Job? = null

    /**
     * onError clears this, so a later openVideo with the same path loads the file again instead of
     * only seeking.
     */
    private var currentVideoPath: String

    /**
     * Set by a fresh openVideo and cleared in onPrepared. While it is set, startPlayback defers,
     * and a repeated openVideo of the same path returns early.
     */
    @get:Synchronized
    @set:Synchronized
    var openingVideo = false
        set(value) {
            Log.d(TAG, "setOpeningVideo: $field -> $value")
            field = value
        }

    /**
     * A deferred start request that onPrepared consumes. stopVideo clears it so that a stopped
     * video does not start when preparation finishes.
     */
    @get:Synchronized
    @set:Synchronized
    var startVideoOnPrepared = false
        set(value) {
            Log.d(TAG, "setStartVideoOnPrepared: $field -> $value")
            field = value
        }

    init {
        // reload sets listeners and visibility on videoView, so videoView must be assigned before
        // reload is called.
        videoView = binding.videoView
        reload()

        currentVideoPath = ""
    }

    override fun reload() {
        Log.d(TAG, "Reloading...")
        if (isInEditMode) {
            visibility = View.VISIBLE
        }
        videoView.visibility = View.VISIBLE

        videoView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        // Registers this layer for the view's completion, error and prepared callbacks, which
        // drive every state change except PlaybackStarted and GuardTimerFired.
        videoView.setOnCompletionListener(this)
        videoView.setOnErrorListener(this)
        videoView.setOnPreparedListener(this)
        cancelGuardTimer()
    }

    fun stopVideo() {
        Log.d(TAG, "stopVideo")
        cancelGuardTimer()
        startVideoOnPrepared = false
        // Only pauses, so the loaded source stays and a later startPlayback restarts it from the
        // beginning without reopening.
        videoView.pause()
    }

    @Synchronized
    fun openVideo(path: String, fillmode: Int) {
        cancelGuardTimer()

        // Example: openVideo("a.mp4") called twice. If preparation has finished, the second call
        // only seeks to 1 ms. If preparation is still running, the second call returns before the
        // fill mode is touched.
        if (currentVideoPath == path) {
            if (openingVideo) return
            videoView.seekTo(1)
            Log.d(TAG, "Video already opened. Using seek only $path")
            openingVideo = false
        } else {
            // A new path replaces the source, and openingVideo stays true until onPrepared runs
            // for it.
            val uri = Uri.fromFile(File(path))
            videoView.setVideoURI(uri)
            currentVideoPath = path
            openingVideo = true
            Log.d(TAG, "Opening video $path")
        }

        videoView.setFillMode(fillmode)
        videoView.requestFocus()
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        cancelGuardTimer()
        Log.d(TAG, "Video playback completed")

        videoView.pause()
        _state.update { VideoLayerState.PlaybackCompleted }
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        Log.d(TAG, "onPrepared")
        videoView.requestLayout()
        videoView.postInvalidate()

        videoView.setVideoSize(mediaPlayer.videoWidth, mediaPlayer.videoHeight)
        // Playback is always muted on both channels.
        mediaPlayer.setVolume(0f, 0f)

        // Preparation is finished, so further open/start requests are no longer blocked
        openingVideo = false

        // Keep the prepared video paused on its first frame until playback is requested
        videoView.pause()
        videoView.seekTo(1)

        _state.update { VideoLayerState.PlaybackReady }

        // Honours a start that was requested while opening or while the duration was not yet
        // positive. The flag is cleared first, so if startPlayback defers again it sets the flag
        // afresh.
        if (startVideoOnPrepared) {
            startVideoOnPrepared = false
            Log.d(TAG, "Video is ready, autostart requested -> starting playback right now")
            startPlayback()
        }
    }

    /**
     * Returns true when the duration is positive. A zero duration, or -1 when the video view is not
     * playable, counts as not ready. In that case it starts a timer that emits GuardTimerFired after
     * GUARD_TIMER_DELAY, unless completion, error, stop, reload or a new open cancels it first.
     */
    private fun setupGuardTimer(): Boolean {
        return try {
            System.gc()
            val duration = videoView.duration.toLong()
            if (duration <= 0L) throw Exception("Invalid duration")
            Log.d(TAG, "Video duration: $duration")
            true
        } catch (e: Exception) {
            e.printStackTrace()
            cancelGuardTimer()
            // The view must be attached under a lifecycle owner, or the !! throws. The timer job
            // lives in that owner's lifecycle scope.
            val owner = findViewTreeLifecycleOwner()!!
            guardTimerJob = owner.lifecycleScope.launch {
                delay(GUARD_TIMER_DELAY)
                _state.update { VideoLayerState.GuardTimerFired }
            }
            false
        }
    }

    private fun cancelGuardTimer() {
        guardTimerJob?.cancel()
        guardTimerJob = null
    }

    @Synchronized
    fun startPlayback() {
        Log.d(TAG, "startPlayback $openingVideo")

        // The video is still being opened: defer the start until it is prepared
        if (openingVideo) {
            Log.i(
                TAG,
                "Attempt to start video while opening. Video will be started after it will be prepared",
            )
            startVideoOnPrepared = true
            return
        }
        // False means the duration is not yet positive. A guard timer is then running, and the
        // start waits for the next onPrepared.
        val isVideoOk = setupGuardTimer()
        videoView.requestFocus()

        if (isVideoOk) {
            // Rewinds to 1 ms so that each start plays from the beginning.
            videoView.seekTo(1)
            videoView.start()
            _state.update { VideoLayerState.PlaybackStarted }

            Log.d(TAG, "Playback successfully started")
        } else { // duration is unknown
            Log.i(TAG, "Video duration unknown(-1). Wait for it to be prepared")
            startVideoOnPrepared = true
        }
    }

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        cancelGuardTimer()
        val s = String.format("Media player error. Error: %d / %d", what, extra)
        Log.w(TAG, s)
        // Forgets the path so that reopening the same file sets the URI again instead of seeking
        // on a reset player.
        currentVideoPath = ""
        // reset returns the player to its idle state and drops the failed source.
        mediaPlayer.reset()

        System.gc()

        _state.update { VideoLayerState.MediaPlayerError }

        // return false causing OnCompletionListener be fired
        return true
    }

    companion object {
        private const val TAG = "VideoLayer"

        /**
         * 3 × 60 × 1000 = 180000 ms.
         */
        private const val GUARD_TIMER_DELAY = (3 * 60 * 1000).toLong() // 3 minutes
    }
}
