/*
 * Guards timer events: passes only once the shared idle counter has reached the configured idle
 * limit.
 */
package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.EventAndArgument
import ru.brivora.activities.PrefsActivity

internal class IdleTimeoutGuard(
    private val idleCounter: Ref.IntRef,
) : (EventAndArgument<RetailRotorViewModel.Events.TimerEvent>) -> Boolean {
    override fun invoke(eventAndArgument: EventAndArgument<RetailRotorViewModel.Events.TimerEvent>): Boolean {
        // The >= keeps it passing on every later tick, not only the exact one.
        return idleCounter.element >= PrefsActivity.CLOSE_PREFS_AFTER_IDLE_SEC
    }
}
