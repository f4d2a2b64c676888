/*
 * Interactive video state that plays on the video layer. On entry it schedules the BackToSafe
 * timer, invalidates, opens the interactive content if any, starts playback and notifies the
 * rotation control that interactive content started. It keeps AppState's running event.
 */
package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.Content;
import ru.brivora.views.RotationLayer;

public class InteractiveVideoState extends AppState {

    public InteractiveVideoState() {
        super("InteractiveVideoState");
    }

    public InteractiveVideoState(String implementerName) {
        super(implementerName);
    }

    @Override
    protected void setupViewIDs() {
        handledViewsIDs = new int[] { R.id.videoLayer };
    }

    @Override
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Interactive: onEnter()");

                // The same BackToSafe id is cancelled in OLEDState's entry action, and both exits
                // from this state lead there.
                holder.timersControl().scheduleTimer(RotationLayer.Timer.BackToSafe.id(),
                        180000L);

                invalidate();

                // Content is opened only when interactive content exists, but startPlayback and
                // the started notice run either way.
                if (holder.contentRotationControl().hasInteractiveContent()) {
                    Content content = holder.contentRotationControl().interactiveContent();
                    holder.contentRotationControl().openVideo(content);
                }

                holder.contentRotationControl().startPlayback();
                holder.contentRotationControl().notifyInteractiveContentStarted();
            }
        };
    }
}
