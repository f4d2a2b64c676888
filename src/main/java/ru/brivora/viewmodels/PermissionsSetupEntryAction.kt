/*
 * Entry action for PermissionsSetup that shows the permissions screen only when some permission is
 * missing.
 */
package ru.brivora.viewmodels

import kotlin.jvm.internal.Ref
import ru.nsk.kstatemachine.TransitionParams

internal class PermissionsSetupEntryAction(
    private val viewModel: RetailRotorViewModel,
    private val idleCounter: Ref.IntRef
) : Function2<RetailRotorViewModel.States.PermissionsSetupState, TransitionParams<*>, Unit> {
    override fun invoke(state: RetailRotorViewModel.States.PermissionsSetupState, transitionParams: TransitionParams<*>) {
        if (viewModel.permissionsInfoProvider.hasAllPermissions()) {
            // Processing NextEvent here moves straight on to Settings without ever showing the
            // screen.
            state.machine.processEvent(RetailRotorViewModel.Events.NextEvent)
        } else {
            // Restarts the idle count that IdleTimeoutGuard reads, each time the screen is shown.
            idleCounter.element = 0
            viewModel.setMode(RetailRotorUiMode.PermissionsSetup)
        }
    }
}
