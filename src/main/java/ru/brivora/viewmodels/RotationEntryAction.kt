/*
 * Entry action for RotationState that switches the view model's UI mode to Rotation and then
 * writes a START_ROTATION debug line under the STATEMACHINE tag.
 */
package ru.brivora.viewmodels

import android.util.Log
import ru.nsk.kstatemachine.TransitionParams

internal class RotationEntryAction(
    private val viewModel: RetailRotorViewModel
) : Function2<RetailRotorViewModel.States.RotationState, TransitionParams<*>, Unit> {
    override fun invoke(state: RetailRotorViewModel.States.RotationState, transitionParams: TransitionParams<*>) {
        viewModel.setMode(RetailRotorUiMode.Rotation)
        Log.d("STATEMACHINE", "START_ROTATION")
    }
}
