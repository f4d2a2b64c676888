/*
 * Pricetag state that shows the info layer and keeps AppState's running event. On entry it
 * schedules BackToSafe with a delay of 30000, shorter than the 180000 the video states pass, and
 * then invalidates.
 */
package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.views.RotationLayer;

public class PricetagState extends AppState {

    public PricetagState() {
        super("PricetagState");
    }

    public PricetagState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[] { R.id.infoLayer };
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Pricetag: onEnter()");

                // This uses the same BackToSafe id as the video states, so OLEDState's cancel acts
                // on this timer too.
                holder.timersControl().scheduleTimer(RotationLayer.Timer.BackToSafe.id(),
                        30000L);

                invalidate();
            }
        };
    }
}
