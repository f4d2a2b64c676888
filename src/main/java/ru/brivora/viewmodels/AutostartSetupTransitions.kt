package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.onEntry
import ru.nsk.kstatemachine.transition
import ru.brivora.viewmodels.RetailRotorViewModel.Events
import ru.brivora.viewmodels.RetailRotorViewModel.States

/**
 * Wires up the autostart setup state: its entry action and its next, close and idle-timeout
 * transitions.
 */
internal class AutostartSetupTransitions(
    private val model: RetailRotorViewModel,
    private val idleCounter: Ref.IntRef,
) : Function1<RetailRotorViewModel.States.AutostartSetupState, Unit> {
    /**
     * The entry action and the guard get the same idleCounter instance, so the guard reads the
     * value that the entry reset.
     */
    override fun invoke(state: RetailRotorViewModel.States.AutostartSetupState) {
        state.onEntry(AutostartSetupEntry(model, idleCounter))

        state.transition<Events.NextEvent> {
            targetState = States.OverlaySetupState
        }

        state.transition<Events.CloseEvent> {
            targetState = States.ExitState
        }

        // A TimerEvent only leaves the state when the guard returns true; otherwise the tick is
        // ignored.
        state.transition<Events.TimerEvent> {
            guard = AutostartIdleGuard(idleCounter)
            targetState = States.ExitState
        }
    }
}
