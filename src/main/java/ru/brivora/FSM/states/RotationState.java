/*
 * Parent state of the rotation substates; it owns the rotation layer and reports RUNNING. Its
 * invalidate override shows that layer exclusively, and its entry action logs and then
 * invalidates.
 */
package ru.brivora.FSM.states;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;

public class RotationState extends AppState {

    public RotationState() {
        super("RotationState");
    }

    public RotationState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[] { R.id.rotationLayer };
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Rotation: onEnter()");
                invalidate();
            }
        };
    }

    @Override
    public void invalidate() {
        // Until the holder reports ready, nothing is shown, so the layer appears only after a
        // later invalidate call made once the holder is ready.
        if (holder.isReady()) {
            holder.getGeneralViewsControl().showExclusive(handledViewsIDs);
        }
    }

    @Override
    public EventType getRunningEvent() { return EventType.RUNNING; }
}
