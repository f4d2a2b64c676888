/*
 * Builds the app's state machine with three rotation states (OLED, scheduled video and interactive
 * video) and wires every transition. createRotationStates registers the three states under string
 * keys, and setupTransitions later looks them up by the same keys, so it must run after them.
 * Start-up and update results lead to OLED when a model is set, and otherwise to updating or
 * error. Inside rotation, timers, playback ends and touches move between OLED and the two video
 * states.
 */
package ru.brivora.FSM;

import com.github.oxo42.stateless4j.delegates.Func;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;

import ru.brivora.FSM.states.rotation.InteractiveVideoState;
import ru.brivora.FSM.states.rotation.OLEDState;
import ru.brivora.FSM.states.rotation.ScheduledVideoState;
import ru.brivora.app.SharedProperties;

/**
 * Helper class to construct finite state machine with OLED, scheduled video and interactive video rotation states
 */
public class FlavoredAppStateHolder extends AppStateHolder {

    public FlavoredAppStateHolder(SharedProperties properties) {
        super(properties);
    }

    @Override
    protected void createRotationStates() {
        // Calling the base version first keeps whatever it registers, and the three puts below add
        // to it.
        super.createRotationStates();
        rotationStates.put("OLED", new OLEDState());
        rotationStates.put("SCHEDULED_VIDEO", new ScheduledVideoState());
        rotationStates.put("INTERACTIVE_VIDEO", new InteractiveVideoState());
    }

    @Override
    protected void setupTransitions() {
        // These keys must match those used in createRotationStates. The anonymous destinations
        // below capture these locals, which is why they are final.
        final AppState OLED_STATE = rotationStates.get("OLED");
        final AppState SCHEDULED_VIDEO_STATE = rotationStates.get("SCHEDULED_VIDEO");
        final AppState INTERACTIVE_VIDEO_STATE = rotationStates.get("INTERACTIVE_VIDEO");

        {
            Func<AppState> readyDestination = new Func<AppState>() {
                @Override
                public AppState call() {
                    // Example: an empty model with updating true leads to MODAL_UPDATING, and with
                    // updating false to ERROR. Any non-empty model goes to OLED whatever the
                    // updating flag says.
                    boolean hasModel = !appProps.getModel().getOr("").isEmpty();
                    boolean updating = appProps.getUpdating().getOr(false);
                    if (hasModel) {
                        return OLED_STATE;
                    } else {
                        return updating ? MODAL_UPDATING : ERROR;
                    }
                }
            };
            setupDefault(INITIAL)
                    .permitDynamic(Trigger.Ready, readyDestination)
                    .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE);
        }
        {
            Func<AppState> updateFinishedDestination = new Func<AppState>() {
                @Override
                public AppState call() {
                    // After an update only the model decides: a non-empty model goes to OLED and
                    // an empty one to ERROR.
                    return !appProps.getModel().getOr("").isEmpty() ? OLED_STATE : ERROR;
                }
            };
            setupDefault(MODAL_UPDATING)
                    .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE)
                    .permitDynamic(Trigger.UpdateFinished, updateFinishedDestination)
                    .permit(Trigger.Touch, EXIT_ROTATION);
        }
        {
            setupDefault(ERROR)
                    .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE)
                    .permit(Trigger.UpdateStarted, MODAL_UPDATING)
                    .permit(Trigger.Touch, EXIT_ROTATION);
        }

        {
            setupDefault(AIRPLANE_MODE)
                    .permit(Trigger.Touch, EXIT_ROTATION);
        }

        {
            FuncBoolean noContentGuard = new FuncBoolean() {
                @Override
                public boolean call() {
                    // NoContent never leads to ERROR for now
                    return false;
                }
            };
            // The OLED, scheduled and interactive states are declared substates of this one below,
            // so they inherit its AirplaneModeEnabled transition.
            setupDefault(ROTATION_STATE)
                    .permit(Trigger.AirplaneModeEnabled, AIRPLANE_MODE)
                    .permitIf(Trigger.NoContent, ERROR, noContentGuard);
        }

        {
            setupDefault(EXIT_ROTATION);
        }

        {
            Func<AppState> touchDestination = new Func<AppState>() {
                @Override
                public AppState call() {
                    boolean noVideoMode = appProps.getNoVideoMode().getOr(false);
                    // No-video mode or missing content ends rotation. Otherwise interactive
                    // content wins over scheduled content, so with both present a touch goes to
                    // INTERACTIVE_VIDEO.
                    boolean noContent = !contentRotationControl().hasContent();
                    if (noVideoMode || noContent) {
                        return EXIT_ROTATION;
                    }
                    return contentRotationControl().hasInteractiveContent()
                            ? INTERACTIVE_VIDEO_STATE : SCHEDULED_VIDEO_STATE;
                }
            };
            // Re-entry on UpdateFinished runs OLED's entry action again, so content is requested
            // anew after each finished update.
            setupDefault(OLED_STATE)
                    .substateOf(ROTATION_STATE)
                    .permit(Trigger.StartVideoTimerFired, SCHEDULED_VIDEO_STATE)
                    .permitReentry(Trigger.UpdateFinished)
                    .permitDynamic(Trigger.Touch, touchDestination);
        }

        {
            setupDefault(SCHEDULED_VIDEO_STATE)
                    .substateOf(ROTATION_STATE)
                    .permit(Trigger.OLEDProtectionTimerFired, OLED_STATE)
                    .permit(Trigger.VideoPlaybackEnded, OLED_STATE)
                    .permit(Trigger.Touch, EXIT_ROTATION);
        }

        {
            setupDefault(INTERACTIVE_VIDEO_STATE)
                    .substateOf(ROTATION_STATE)
                    .permit(Trigger.VideoPlaybackEnded, OLED_STATE)
                    .permit(Trigger.OLEDProtectionTimerFired, OLED_STATE)
                    .permit(Trigger.Touch, EXIT_ROTATION);
        }
    }
}
