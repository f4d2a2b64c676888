/*
 * Configures the PermissionsSetup state of the rotor view model's state machine with an entry
 * action and three outgoing transitions. The entry action either forwards straight to Settings or
 * shows the permissions screen and zeroes the idle counter. NextEvent leads to Settings and
 * CloseEvent to Exit. TimerEvent leads to Exit only once IdleTimeoutGuard passes. The same
 * idleCounter ref goes to both the entry action and the guard, so they share one count.
 */
package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.UnitGuardedTransitionBuilder
import ru.nsk.kstatemachine.onEntry

internal class PermissionsSetupConfig(
    private val viewModel: RetailRotorViewModel,
    private val idleCounter: Ref.IntRef
) : Function1<RetailRotorViewModel.States.PermissionsSetupState, Unit> {
    override fun invoke(state: RetailRotorViewModel.States.PermissionsSetupState) {
        state.onEntry(block = PermissionsSetupEntryAction(viewModel, idleCounter))

        with(state) {
            // No guard is set, so every NextEvent received in this state moves to Settings.
            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.NextEvent>(null, asState()).apply {
                    eventMatcher = PermissionsNextEventMatcher(RetailRotorViewModel.Events.NextEvent::class)
                    targetState = RetailRotorViewModel.States.SettingsState
                }.build()
            )
            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.CloseEvent>(null, asState()).apply {
                    eventMatcher = PermissionsCloseEventMatcher(RetailRotorViewModel.Events.CloseEvent::class)
                    targetState = RetailRotorViewModel.States.ExitState
                }.build()
            )
            // Leave once the idle counter has reached its limit
            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.TimerEvent>(null, asState()).apply {
                    eventMatcher = PermissionsTimerEventMatcher(RetailRotorViewModel.Events.TimerEvent::class)
                    guard = IdleTimeoutGuard(idleCounter)
                    targetState = RetailRotorViewModel.States.ExitState
                }.build()
            )
        }
    }
}
