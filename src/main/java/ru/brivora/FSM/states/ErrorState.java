/*
 * Error state that owns the no-videos layer and reports RUNNING as its running event. On entry it
 * logs and then calls invalidate; it defines no exit action of its own, and a name can be passed
 * in for subclasses.
 */
package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;

public class ErrorState extends AppState {

    public ErrorState() {
        super("ErrorState");
    }

    public ErrorState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[] { R.id.noVideosLayer };
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Error: onEnter()");
                invalidate();
            }
        };
    }

    @Override
    public EventType getRunningEvent() { return EventType.RUNNING; }
}
