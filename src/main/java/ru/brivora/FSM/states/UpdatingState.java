/*
 * Updating state that owns the updating layer. On entry it logs and calls invalidate, and it
 * reports RUNNING as its running event; a name can be passed in for subclasses.
 */
package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;

public class UpdatingState extends AppState {

    public UpdatingState() {
        super("UpdatingState");
    }

    public UpdatingState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[] { R.id.updatingLayer };
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Updating: onEnter()");
                invalidate();
            }
        };
    }

    @Override
    public EventType getRunningEvent() { return EventType.RUNNING; }
}
