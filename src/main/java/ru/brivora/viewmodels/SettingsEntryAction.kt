/*
 * Entry action for the settings state: logs, resets the shared idle counter to zero so any idle
 * guard reading it starts over, and switches the view model to settings mode.
 */
package ru.brivora.viewmodels

import android.util.Log
import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.TransitionParams

internal class SettingsEntryAction(
    private val idleCounter: Ref.IntRef,
    private val viewModel: RetailRotorViewModel,
) : (RetailRotorViewModel.States.SettingsState, TransitionParams<*>) -> Unit {
    override fun invoke(
        settingsState: RetailRotorViewModel.States.SettingsState,
        params: TransitionParams<*>,
    ) {
        Log.d("STATEMACHINE", "START_SettingsState")
        idleCounter.element = 0
        viewModel.setMode(RetailRotorUiMode.Settings)
    }
}
