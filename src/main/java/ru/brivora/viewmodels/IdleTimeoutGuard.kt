package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.EventAndArgument

/**
 * Passes a timer event once the shared idle counter reaches 25; it never resets the counter.
 */
internal class IdleTimeoutGuard(
    private val idleCounter: Ref.IntRef,
) : (EventAndArgument<RetailRotorViewModel.Events.TimerEvent>) -> Boolean {
    override fun invoke(eventAndArgument: EventAndArgument<RetailRotorViewModel.Events.TimerEvent>): Boolean {
        return idleCounter.element >= 25
    }
}
