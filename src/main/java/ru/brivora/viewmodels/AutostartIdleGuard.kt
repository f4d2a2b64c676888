/*
 * Decides when a TimerEvent should move the autostart setup screen to exit, by reading a tick
 * counter it shares with the state's entry action.
 */
package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.EventAndArgument
import ru.brivora.viewmodels.RetailRotorViewModel.Events
import ru.brivora.activities.PrefsActivity

internal class AutostartIdleGuard(
    private val idleCounter: Ref.IntRef,
) : Function1<EventAndArgument<Events.TimerEvent>, Boolean> {
    /**
     * Returns false while the counter is below the threshold, and true at or above it, so an
     * overshoot still lets the transition fire.
     */
    override fun invoke(eventAndArgument: EventAndArgument<Events.TimerEvent>): Boolean {
        // Leave once the screen has been idle for 25 timer ticks
        return idleCounter.element >= PrefsActivity.CLOSE_PREFS_AFTER_IDLE_SEC
    }
}
