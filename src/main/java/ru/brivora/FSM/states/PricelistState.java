/*
 * Pricelist state whose view-id set is an empty array rather than null. On entry it logs and calls
 * invalidate, and it reports RUNNING as its running event; a name can be passed in for subclasses.
 */
package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.domain.stats.EventType;

public class PricelistState extends AppState {

    public PricelistState() {
        super("PricelistState");
    }

    public PricelistState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[0];
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Pricelists: onEnter()");
                invalidate();
            }
        };
    }

    @Override
    public EventType getRunningEvent() { return EventType.RUNNING; }
}
