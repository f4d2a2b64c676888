/*
 * Runs when the autostart setup state is entered, and skips the screen when the step is already
 * satisfied.
 */
package ru.brivora.viewmodels

import android.util.Log
import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.TransitionParams
import ru.brivora.viewmodels.RetailRotorViewModel.Events

internal class AutostartSetupEntry(
    private val model: RetailRotorViewModel,
    private val idleCounter: Ref.IntRef,
) : Function2<RetailRotorViewModel.States.AutostartSetupState, TransitionParams<*>, Unit> {
    override fun invoke(
        state: RetailRotorViewModel.States.AutostartSetupState,
        transition: TransitionParams<*>,
    ) {
        Log.d("STATEMACHINE", "START_AutostartSetupState")
        // If battery optimizations are already ignored, this fires NextEvent and returns before
        // the counter reset and the mode change.
        if (model.autostartInfoProvider.isIgnoringBatteryOptimizations()) {
            state.machine.processEvent(Events.NextEvent)
            return
        }
        // Resetting here makes the idle guard count from this entry.
        idleCounter.element = 0
        model.setMode(RetailRotorUiMode.AutostartSetup)
    }
}
