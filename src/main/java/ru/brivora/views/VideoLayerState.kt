/*
 * Lifecycle events of VideoLayer, published through its state flow.
 */
package ru.brivora.views

enum class VideoLayerState {
    Initial,
    PlaybackReady,
    PlaybackStarted,
    PlaybackCompleted,
    MediaPlayerError,
    GuardTimerFired,
}
