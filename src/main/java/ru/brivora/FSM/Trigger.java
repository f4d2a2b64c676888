package ru.brivora.FSM;

/**
 * Events that drive the app state machine. The host fires them from its views, timers and
 * broadcasts.
 */
public enum Trigger {
    /** The host's views are prepared. */
    Ready,
    /**
     * AppStateHolder only logs a trigger the current state does not permit, so the host may fire
     * any of these in any state.
     */
    AirplaneModeEnabled,
    UpdateStarted,
    UpdateFinished,
    Touch,
    NoContent,
    /** The start-video timer fired: the scheduled video is due. */
    StartVideoTimerFired,
    /** The back-to-safe timer fired: a video or pricetag has been shown long enough. */
    OLEDProtectionTimerFired,
    VideoPlaybackEnded
}
