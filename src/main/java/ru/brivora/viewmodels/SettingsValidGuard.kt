/*
 * Guards rotation events: the transition fires only when the view model reports its settings as
 * valid at that moment.
 */
package ru.brivora.viewmodels

import ru.nsk.kstatemachine.EventAndArgument

internal class SettingsValidGuard(
    private val viewModel: RetailRotorViewModel,
) : (EventAndArgument<RetailRotorViewModel.Events.RotationEvent>) -> Boolean {
    override fun invoke(eventAndArgument: EventAndArgument<RetailRotorViewModel.Events.RotationEvent>): Boolean {
        return viewModel.settingsAreValid()
    }
}
