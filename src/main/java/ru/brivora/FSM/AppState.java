package ru.brivora.FSM;

import android.util.Log;

import com.github.oxo42.stateless4j.delegates.Action;

import ru.brivora.domain.stats.EventType;

/**
 * Base of the app states. A state shows the views of handledViewsIDs through the views control
 * its holder gives it, and may act on entry and exit.
 */
public abstract class AppState {

    protected final String name;

    /**
     * The views this state shows; the other views of the same control are hidden. May stay null
     * for a state without views.
     */
    protected int[] handledViewsIDs;

    /**
     * Set by the holder when it registers the state.
     */
    protected AppStateHolder holder;

    public AppState(String implementerName) {
        name = implementerName;
        // Called from this constructor, so a subclass override runs before the subclass's own
        // fields are initialized. It should only assign handledViewsIDs and must not read subclass
        // fields.
        setupViewIDs();
    }

    protected void setupViewIDs() { }

    /**
     * Returns a new Action on each call. AppStateHolder.setupDefault takes it once, when the state
     * is configured.
     */
    public Action onEnter() {
        return new Action() {
            @Override
            public void doIt() {
                Log.d("FSM", name + ": onEnter()");
            }
        };
    }

    public Action onExit() {
        return new Action() {
            @Override
            public void doIt() { }
        };
    }

    /**
     * Shows only this state's views (rotation states inside the rotation layer, the others on the
     * screen) and reloads them.
     */
    public void invalidate() {
        // A state without views leaves the screen as it is.
        if (handledViewsIDs == null) {
            return;
        }
        // holder is null until AppStateHolder's constructor registers this state, so calling this
        // earlier throws NullPointerException.
        ViewsControlDelegate control = holder.viewsControlFor(this);
        control.showExclusive(handledViewsIDs);
        control.reloadViews(handledViewsIDs);
    }

    /**
     * The stats event that stands for time spent in this state, or null for none.
     */
    public EventType getRunningEvent() { return null; }

    @Override
    public String toString() { return name; }
}
