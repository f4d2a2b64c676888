/*
 * Runs on entry to the overlay setup state; it resets the shared idle counter and switches the UI
 * mode.
 */
package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.TransitionParams

/**
 * The constructor takes the counter first and then the model, the reverse of AutostartSetupEntry.
 */
internal class OverlaySetupEntry(
    private val idleCounter: Ref.IntRef,
    private val model: RetailRotorViewModel,
) : Function2<RetailRotorViewModel.States.OverlaySetupState, TransitionParams<*>, Unit> {
    override fun invoke(
        state: RetailRotorViewModel.States.OverlaySetupState,
        transition: TransitionParams<*>,
    ) {
        idleCounter.element = 0
        model.setMode(RetailRotorUiMode.OverlaySetup)
    }
}
