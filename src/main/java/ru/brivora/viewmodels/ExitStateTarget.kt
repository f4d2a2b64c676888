/*
 * Always resolves a timer-driven transition to the exit state, whatever event argument arrives;
 * usable as a fixed target-state function.
 */
package ru.brivora.viewmodels

import ru.nsk.kstatemachine.EventAndArgument

internal object ExitStateTarget : (EventAndArgument<RetailRotorViewModel.Events.TimerEvent>) -> RetailRotorViewModel.States.ExitState {
    override fun invoke(eventAndArgument: EventAndArgument<RetailRotorViewModel.Events.TimerEvent>): RetailRotorViewModel.States.ExitState {
        return RetailRotorViewModel.States.ExitState
    }
}
