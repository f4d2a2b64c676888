/*
 * Wires the overlay setup state with the same exits as locker setup: NextEvent goes to settings,
 * CloseEvent to exit, and a guarded TimerEvent to exit. Its entry action and timer guard are
 * separate objects built from the same shared idle counter, so both see one value.
 */
package ru.brivora.viewmodels

import android.util.Log
import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.onEntry
import ru.nsk.kstatemachine.transition

internal class OverlaySetupStateConfigurator(
    private val idleCounter: Ref.IntRef,
    private val viewModel: RetailRotorViewModel,
) : (RetailRotorViewModel.States.OverlaySetupState) -> Unit {
    override fun invoke(overlayState: RetailRotorViewModel.States.OverlaySetupState) {
        Log.d("STATEMACHINE", "OverlaySetupState ")
        overlayState.onEntry(block = OverlaySetupEntry(idleCounter, viewModel))

        overlayState.transition<RetailRotorViewModel.Events.NextEvent> {
            targetState = RetailRotorViewModel.States.SettingsState
        }
        overlayState.transition<RetailRotorViewModel.Events.CloseEvent> {
            targetState = RetailRotorViewModel.States.ExitState
        }
        overlayState.transition<RetailRotorViewModel.Events.TimerEvent> {
            guard = OverlayIdleGuard(idleCounter)
            targetState = RetailRotorViewModel.States.ExitState
        }
    }
}
