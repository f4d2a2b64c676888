/*
 * Configures the initial state: an entry action, NextEvent leading to SettingsState and
 * RotationEvent leading to RotationState.
 */
package ru.brivora.viewmodels

import ru.nsk.kstatemachine.onEntry
import ru.nsk.kstatemachine.transition
import ru.brivora.viewmodels.RetailRotorViewModel.Events
import ru.brivora.viewmodels.RetailRotorViewModel.States

internal class InitialStateTransitions(
    private val model: RetailRotorViewModel,
) : Function1<RetailRotorViewModel.States.InitialState, Unit> {
    override fun invoke(state: RetailRotorViewModel.States.InitialState) {
        // A new entry action is built from the model each time this configuration runs.
        state.onEntry(InitialStateEntry(model))

        state.transition<Events.NextEvent> {
            targetState = States.SettingsState
        }

        // RotationEvent skips the settings flow and goes straight to rotation.
        state.transition<Events.RotationEvent> {
            targetState = States.RotationState
        }
    }
}
