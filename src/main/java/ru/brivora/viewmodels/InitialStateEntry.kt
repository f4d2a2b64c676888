package ru.brivora.viewmodels

import android.util.Log
import ru.nsk.kstatemachine.TransitionParams

/**
 * Entry action for InitialState that puts the UI into its Initial mode.
 */
internal class InitialStateEntry(
    private val model: RetailRotorViewModel
) : Function2<RetailRotorViewModel.States.InitialState, TransitionParams<*>, Unit> {
    /**
     * Runs on every entry into InitialState, not only the first; the transition parameters are
     * ignored.
     */
    override fun invoke(state: RetailRotorViewModel.States.InitialState, transitionParams: TransitionParams<*>) {
        model.setMode(RetailRotorUiMode.Initial)
        Log.d("STATEMACHINE", "START_InitialState")
    }
}
