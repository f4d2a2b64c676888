/*
 * Configures the rotation state when applied to it. It registers RotationEntryAction as the entry
 * action and sends a CloseEvent to ExitState. A TimerEvent is handled by a transition that sets no
 * target state and only attaches a logging listener.
 */
package ru.brivora.viewmodels

import android.util.Log
import ru.nsk.kstatemachine.onEntry
import ru.nsk.kstatemachine.transition

class RotationStateSetup(val model: RetailRotorViewModel) :
    (RetailRotorViewModel.States.RotationState) -> Unit {
    override fun invoke(state: RetailRotorViewModel.States.RotationState) {
        state.onEntry(RotationEntryAction(model))
        state.transition<RetailRotorViewModel.Events.CloseEvent> {
            Log.d("STATEMACHINE", "EXIT_ROTATION")
            targetState = RetailRotorViewModel.States.ExitState
        }
        state.transition<RetailRotorViewModel.Events.TimerEvent> {
            listener = TimerRotationListener()
        }
    }
}
