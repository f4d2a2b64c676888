package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;

/**
 * Final state: entering it leaves rotation through the action the host gave the holder.
 */
public class ExitRotationState extends AppState {

    public ExitRotationState() {
        super("ExitRotationState");
    }

    /**
     * Lets a subclass give its own name for the log and toString.
     */
    public ExitRotationState(String implementerName) {
        super(implementerName);
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "ExitRotation: onEnter()");
                // Has no views, so it does not call invalidate. Leaving is entirely up to the
                // holder's action.
                holder.exitRotation();
            }
        };
    }
}
