/*
 * Wires the locker setup state into the state machine. On entry it either forwards straight to
 * settings, or resets the idle counter and shows the setup mode. Three transitions then lead out
 * of the state. The idle counter is a shared Ref, so the reset here is seen by the timer guard
 * reading the same object.
 */
package ru.brivora.viewmodels

import android.util.Log
import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.onEntry
import ru.nsk.kstatemachine.transition
import ru.brivora.activities.PrefsActivity

/**
 * Locker setup screen. Skipped when the locker is already running; left on close
 * or once the idle counter reaches its limit.
 */
internal class LockerSetupStateConfigurator(
    private val viewModel: RetailRotorViewModel,
    private val idleCounter: Ref.IntRef,
    ) : (RetailRotorViewModel.States.LockerSetupState) -> Unit {
    override fun invoke(lockerState: RetailRotorViewModel.States.LockerSetupState) {
        Log.d("STATEMACHINE", "LockerSetupState ")

        lockerState.onEntry {
            if (viewModel.lockerInfoProvider.lockerIsRunning())
                // Sending NextEvent from inside the entry block lets the NextEvent transition
                // below carry the machine on to settings.
                machine.processEvent(RetailRotorViewModel.Events.NextEvent)
            else {
                // Restarting from zero gives the user the full idle window before the timer guard
                // passes.
                idleCounter.element = 0
                viewModel.setMode(RetailRotorUiMode.LockerSetup)
            }
        }
        lockerState.transition<RetailRotorViewModel.Events.NextEvent> {
            targetState = RetailRotorViewModel.States.SettingsState
        }

        lockerState.transition<RetailRotorViewModel.Events.CloseEvent> {
            targetState = RetailRotorViewModel.States.ExitState
        }
        lockerState.transition<RetailRotorViewModel.Events.TimerEvent> {
            // A counter equal to the limit already passes.
            guard = { idleCounter.element >= PrefsActivity.CLOSE_PREFS_AFTER_IDLE_SEC }
            targetState = RetailRotorViewModel.States.ExitState
        }
    }
}
