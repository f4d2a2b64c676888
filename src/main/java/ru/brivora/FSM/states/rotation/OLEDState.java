/*
 * Safe idle state that shows the info-safe layer and reports CLOCKMODE rather than RUNNING. On
 * entry it cancels the BackToSafe timer that the video and pricetag states schedule, invalidates,
 * and then asks the rotation control for content.
 */
package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.stats.EventType;
import ru.brivora.views.RotationLayer;

public class OLEDState extends AppState {

    public OLEDState() {
        super("OLEDState");
    }

    public OLEDState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[] { R.id.infoLayerSafe };
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "OLED: onEnter()");

                // Cancelling first keeps a pending BackToSafe from firing once the machine is
                // already back in this state.
                holder.timersControl().cancelTimer(RotationLayer.Timer.BackToSafe.id());

                invalidate();

                holder.contentRotationControl().requestContent();
            }
        };
    }

    @Override
    public EventType getRunningEvent() { return EventType.CLOCKMODE; }
}
