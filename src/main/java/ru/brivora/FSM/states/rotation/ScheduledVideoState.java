package ru.brivora.FSM.states.rotation;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.FSM.AppState;
import ru.brivora.R;
import ru.brivora.domain.Content;
import ru.brivora.views.RotationLayer;

/**
 * Plays scheduled content on the video layer. It is entered from OLED by the start-video timer or
 * by touch.
 */
public class ScheduledVideoState extends AppState {

    public ScheduledVideoState() {
        super("ScheduledVideoState");
    }

    public ScheduledVideoState(String implementerName) {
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
                Log.d("FSM", "Scheduled: onEnter()");

                invalidate();

                // Schedules BackToSafe for 180000 ms, which is 3 minutes.
                holder.timersControl().scheduleTimer(RotationLayer.Timer.BackToSafe.id(),
                        180000L);

                // Scheduled content is opened without a presence check. Reaching this state by
                // touch requires content to exist, but entry by the start-video timer has no such
                // check: RotationLayer cancels that timer when the scheduled content goes.
                Content content = holder.contentRotationControl().scheduledContent();
                holder.contentRotationControl().openVideo(content);
                holder.contentRotationControl().startPlayback();
            }
        };
    }

    @Override
    public Action onExit() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", "Scheduled: onExit()");

                // Playback stops and the pending BackToSafe is cancelled on every exit, so neither
                // carries over into the next state.
                holder.contentRotationControl().stopPlayback();

                holder.timersControl().cancelTimer(RotationLayer.Timer.BackToSafe.id());
            }
        };
    }
}
