/*
 * Names eight states, running from Initial through video playback completion or a media player
 * error.
 */
package ru.brivora.views

enum class RotationLayerState {
    /// Initial state
    Initial,

    StartVideo,

    BackToSafe,

    GuardTimerFired,

    PlaybackReady,

    PlaybackStarted,

    PlaybackCompleted,

    MediaPlayerError
}
