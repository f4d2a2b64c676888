/*
 * Transition listener that only writes a debug line under the STATEMACHINE tag when its transition
 * is triggered.
 */
package ru.brivora.viewmodels

import android.util.Log
import ru.nsk.kstatemachine.Transition
import ru.nsk.kstatemachine.TransitionParams

class TimerRotationListener : Transition.Listener {
    override fun onTriggered(transitionParams: TransitionParams<*>) {
        Log.d("STATEMACHINE", "TIMER ROTATION")
    }
}
