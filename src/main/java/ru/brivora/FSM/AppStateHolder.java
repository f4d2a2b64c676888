package ru.brivora.FSM;

import android.util.Log;

import com.github.oxo42.stateless4j.StateConfiguration;
import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.github.oxo42.stateless4j.delegates.Action2;

import java.util.HashMap;
import java.util.Map;

import ru.brivora.FSM.states.AirplaneModeState;
import ru.brivora.FSM.states.ErrorState;
import ru.brivora.FSM.states.ExitRotationState;
import ru.brivora.FSM.states.InitialState;
import ru.brivora.FSM.states.RotationState;
import ru.brivora.FSM.states.UpdatingState;
import ru.brivora.FSM.states.rotation.PricetagState;
import ru.brivora.app.SharedProperties;

/**
 * Holds the app state machine (stateless4j) over AppState objects, driven by Triggers. Subclasses
 * add the rotation states and configure the transitions; the host gives the delegates and fires
 * the triggers.
 */
public abstract class AppStateHolder {

    private static final String TAG = "FSM";

    protected final SharedProperties appProps;

    protected final AppState INITIAL = new InitialState();
    protected final AppState MODAL_UPDATING = new UpdatingState();
    protected final AppState ERROR = new ErrorState();
    protected final AppState AIRPLANE_MODE = new AirplaneModeState();
    protected final AppState ROTATION_STATE = new RotationState();
    protected final AppState EXIT_ROTATION = new ExitRotationState();

    /**
     * The substates of ROTATION_STATE, by name. Their views live in the rotation layer.
     */
    protected final Map<String, AppState> rotationStates = new HashMap<>();

    private final StateMachineConfig<AppState, Trigger> config = new StateMachineConfig<>();
    private final StateMachine<AppState, Trigger> stateMachine;

    /**
     * The EMPTY delegates let states call the controls before the host sets them, with no null
     * checks. isReady tells the two views controls apart from these by reference.
     */
    private ViewsControlDelegate generalViewsControl = ViewsControlDelegate.EMPTY;
    private ViewsControlDelegate rotationViewsControl = ViewsControlDelegate.EMPTY;
    private TimersDelegate timersControl = TimersDelegate.EMPTY;
    private ContentRotationDelegate contentRotationControl = ContentRotationDelegate.EMPTY;
    /**
     * Does nothing until setExitRotationAction is called, so entering EXIT_ROTATION before then
     * has no effect.
     */
    private Runnable exitRotationAction = new Runnable() {
        @Override
        public void run() { }
    };

    /**
     * Order matters: the rotation states must exist before holders are assigned. Holders must be
     * set before setupTransitions and the entry actions can use them. The machine is built last,
     * from the finished config, and starts in INITIAL.
     */
    public AppStateHolder(SharedProperties properties) {
        appProps = properties;
        // Runs before the subclass's field initializers, so an override must not rely on subclass
        // fields. The base fields, including rotationStates, are already set.
        createRotationStates();
        for (AppState state : topLevelStates()) {
            state.holder = this;
        }
        for (AppState state : rotationStates.values()) {
            state.holder = this;
        }
        setupTransitions();
        stateMachine = new StateMachine<>(INITIAL, config);
        // stateless4j throws on a trigger the current state does not permit; here it is passed over.
        stateMachine.onUnhandledTrigger(new Action2<AppState, Trigger>() {
            @Override
            public void doIt(AppState state, Trigger trigger) {
                Log.d(TAG, "Trigger " + trigger + " passed over in " + state);
            }
        });
    }

    protected void createRotationStates() {
        rotationStates.put("PRICETAG", new PricetagState());
    }

    protected abstract void setupTransitions();

    /**
     * Configures the state with its own entry and exit actions.
     */
    protected StateConfiguration<AppState, Trigger> setupDefault(AppState state) {
        // Each call adds the state's entry and exit actions to its configuration.
        return config.configure(state)
                .onEntry(state.onEnter())
                .onExit(state.onExit());
    }

    public void fire(Trigger trigger) {
        // Logs the state before the transition. An ignored trigger appears once here and once in
        // the unhandled-trigger log.
        Log.d(TAG, "fire(" + trigger + ") in " + stateMachine.getState());
        stateMachine.fire(trigger);
    }

    public AppState getState() {
        return stateMachine.getState();
    }

    private AppState[] topLevelStates() {
        return new AppState[] { INITIAL, MODAL_UPDATING, ERROR, AIRPLANE_MODE, ROTATION_STATE, EXIT_ROTATION };
    }

    /**
     * Merges the IDs into one sorted set, so shared IDs appear once. States with null IDs add
     * nothing, and no IDs give an empty array. Example: {3, 1} and {1, 2} give {1, 2, 3}.
     */
    private static int[] viewIDsOf(Iterable<AppState> states) {
        java.util.TreeSet<Integer> ids = new java.util.TreeSet<>();
        for (AppState state : states) {
            if (state.handledViewsIDs != null) {
                for (int id : state.handledViewsIDs) {
                    ids.add(id);
                }
            }
        }
        int[] result = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            result[i++] = id;
        }
        return result;
    }

    /**
     * The control of the screen's top-level layers; it is prepared with the views of the
     * top-level states.
     */
    public void setGeneralViewsControl(ViewsControlDelegate control) {
        // The control is prepared before it is stored. If prepareControlledViewsSet throws, the
        // previous control stays in place.
        control.prepareControlledViewsSet(viewIDsOf(java.util.Arrays.asList(topLevelStates())));
        generalViewsControl = control;
    }

    /**
     * The control of the rotation layer's views; it is prepared with the views of the rotation
     * states.
     */
    public void setRotationViewsControl(ViewsControlDelegate control) {
        control.prepareControlledViewsSet(viewIDsOf(rotationStates.values()));
        rotationViewsControl = control;
    }

    public void setTimersControl(TimersDelegate control) {
        timersControl = control;
    }

    public void setContentRotationControl(ContentRotationDelegate control) {
        contentRotationControl = control;
    }

    /**
     * What entering EXIT_ROTATION does: the host leaves rotation.
     */
    public void setExitRotationAction(Runnable action) {
        exitRotationAction = action;
    }

    public void exitRotation() {
        // Runs inside the transition into EXIT_ROTATION, from that state's entry action.
        exitRotationAction.run();
    }

    public ViewsControlDelegate getGeneralViewsControl() {
        return generalViewsControl;
    }

    public ViewsControlDelegate viewsControlFor(AppState state) {
        // AppState does not override equals, so this matches by identity. Only the registered
        // rotation state objects use the rotation layer.
        return rotationStates.containsValue(state) ? rotationViewsControl : generalViewsControl;
    }

    public TimersDelegate timersControl() {
        return timersControl;
    }

    public ContentRotationDelegate contentRotationControl() {
        return contentRotationControl;
    }

    /**
     * True once both views controls are given, so that states can switch the views.
     */
    public boolean isReady() {
        // Reference checks against EMPTY. The timers and content controls are not part of
        // readiness.
        return generalViewsControl != ViewsControlDelegate.EMPTY
                && rotationViewsControl != ViewsControlDelegate.EMPTY;
    }
}
