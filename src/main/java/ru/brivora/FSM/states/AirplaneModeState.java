/*
 * Airplane mode state: on entry it logs and calls invalidate, which shows only the airplane layer
 * through the holder's general views control and hides the other top-level views.
 */
package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;

/**
 * Airplane mode warning. It shows only the airplane layer.
 */
public class AirplaneModeState extends AppState {

    public AirplaneModeState() {
        super("AirplaneModeState");
    }

    public AirplaneModeState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[] { R.id.airplaneLayer };
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "AirplaneMode: onEnter()");
                // The base onEnter only logs, so without this call the airplane layer would stay
                // hidden.
                invalidate();
            }
        };
    }
}
