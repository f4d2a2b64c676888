/*
 * Transition callback that picks the final UI mode from the triggering event: a TimerEvent gives
 * CloseAfterIdle and any other event gives Close. It passes that mode to the view model and then
 * zeroes the idle counter that it shares through a Ref.IntRef.
 */
package ru.brivora.viewmodels

import android.util.Log
import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.StateMachine
import ru.nsk.kstatemachine.TransitionParams

class FinishedModeUpdater(val model: RetailRotorViewModel, val idleCounter : Ref.IntRef) :
    (StateMachine, TransitionParams<*>) -> Unit {
    override fun invoke(stateMachine: StateMachine,
                        transitionParams: TransitionParams<*>
    ) {
        val finishMode : RetailRotorUiMode
        if (transitionParams.event == RetailRotorViewModel.Events.TimerEvent) {
            finishMode = RetailRotorUiMode.CloseAfterIdle
            Log.d("STATEMACHINE", "CLOSE_AFTERIDLE")
        }else {
            Log.d("STATEMACHINE", "CLOSE_RETAILROTOR_UI")
            finishMode = RetailRotorUiMode.Close
        }
        model.setMode(finishMode)
        // The reset happens after the mode is set, and every holder of the same IntRef sees the
        // zero.
        idleCounter.element = 0
    }
}
