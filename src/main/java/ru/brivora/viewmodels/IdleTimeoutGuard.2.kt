package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.EventAndArgument

/**
 * Guard for timer transitions that allows leaving once the shared idle counter reaches its limit.
 */
internal class IdleTimeoutGuard(
    private val idleCounter: Ref.IntRef,
) : Function1<EventAndArgument<RetailRotorViewModel.Events.TimerEvent>, Boolean> {
    override fun invoke(eventAndArgument: EventAndArgument<RetailRotorViewModel.Events.TimerEvent>): Boolean {
        // Fires at 25 or more, for example the 25th counted tick when the counter starts at 0 on
        // entry.
        return idleCounter.element >= 25
    }
}
