/*
 * Configures the Settings state of the rotor view model's state machine by registering
 * SettingsEntryAction to run on entry, followed by seven outgoing transitions keyed by event type.
 * NextEvent goes back to PermissionsSetup, and the two launch events open the autostart and locker
 * setup states. CloseEvent exits, and RotationEvent reaches Rotation only through
 * SettingsValidGuard. The idleCounter ref is shared between the entry action and the timer
 * transition's IdleTimeoutGuard, so whatever the entry action does to it affects when the timeout
 * fires.
 */
package ru.brivora.viewmodels

import android.util.Log
import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.EventMatcher
import ru.nsk.kstatemachine.UnitGuardedTransitionBuilder
import ru.nsk.kstatemachine.UnitGuardedTransitionOnBuilder
import ru.nsk.kstatemachine.onEntry

internal class SettingsStateConfig(
    private val idleCounter: Ref.IntRef,
    private val viewModel: RetailRotorViewModel
) : Function1<RetailRotorViewModel.States.SettingsState, Unit> {
    override fun invoke(state: RetailRotorViewModel.States.SettingsState) {
        state.onEntry(block = SettingsEntryAction(idleCounter, viewModel))

        with(state) {
            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.NextEvent>(null, asState()).apply {
                    // This transition uses the built-in isInstanceOf matcher, unlike the custom
                    // matcher classes used for the rotation, close and timer transitions. Both
                    // kinds accept any instance of the event type.
                    eventMatcher = EventMatcher.isInstanceOf<RetailRotorViewModel.Events.NextEvent>()
                    targetState = RetailRotorViewModel.States.PermissionsSetupState
                }.build()
            )

            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.OnResumeEvent>(null, asState()).apply {
                    eventMatcher = EventMatcher.isInstanceOf<RetailRotorViewModel.Events.OnResumeEvent>()
                    // Source and target are both SettingsState, so an OnResumeEvent leaves the
                    // machine in Settings through a transition to itself.
                    targetState = RetailRotorViewModel.States.SettingsState
                }.build()
            )

            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.LaunchSettingEvent>(null, asState()).apply {
                    eventMatcher = EventMatcher.isInstanceOf<RetailRotorViewModel.Events.LaunchSettingEvent>()
                    // LaunchSettingEvent leads to autostart setup and LaunchLockerEvent to locker
                    // setup, and neither transition has a guard.
                    targetState = RetailRotorViewModel.States.AutostartSetupState
                }.build()
            )

            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.LaunchLockerEvent>(null, asState()).apply {
                    eventMatcher = EventMatcher.isInstanceOf<RetailRotorViewModel.Events.LaunchLockerEvent>()
                    targetState = RetailRotorViewModel.States.LockerSetupState
                }.build()
            )

            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.RotationEvent>(null, asState()).apply {
                    eventMatcher = SettingsRotationEventMatcher(RetailRotorViewModel.Events.RotationEvent::class)
                    // RotationEvent only moves to RotationState when SettingsValidGuard accepts
                    // it; otherwise the event is ignored in Settings.
                    guard = SettingsValidGuard(viewModel)
                    targetState = RetailRotorViewModel.States.RotationState
                }.build()
            )
            addTransition(
                UnitGuardedTransitionBuilder<RetailRotorViewModel.Events.CloseEvent>(null, asState()).apply {
                    eventMatcher = SettingsCloseEventMatcher(RetailRotorViewModel.Events.CloseEvent::class)
                    // This log call runs inside apply while the transition is being built, once
                    // per invoke call, and not when a CloseEvent is handled.
                    Log.d("STATEMACHINE", "STOP_SettingsState")
                    targetState = RetailRotorViewModel.States.ExitState
                }.build()
            )

            // Target state is chosen when the idle timer transition fires
            addTransition(
                UnitGuardedTransitionOnBuilder<RetailRotorViewModel.Events.TimerEvent>(null, asState()).apply {
                    eventMatcher = SettingsTimerEventMatcher(RetailRotorViewModel.Events.TimerEvent::class)
                    // Timer ticks are dropped until IdleTimeoutGuard accepts them using the shared
                    // idle counter.
                    guard = IdleTimeoutGuard(idleCounter)
                    targetState = ExitStateTarget
                }.build()
            )
        }
    }
}
