package ru.brivora.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.nsk.kstatemachine.DefaultState
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.FinalState
import ru.nsk.kstatemachine.StateMachine
import ru.nsk.kstatemachine.Transition
import ru.nsk.kstatemachine.TransitionParams
import ru.nsk.kstatemachine.addFinalState
import ru.nsk.kstatemachine.addInitialState
import ru.nsk.kstatemachine.createStateMachine
import ru.nsk.kstatemachine.onEntry
import ru.nsk.kstatemachine.onExit
import ru.nsk.kstatemachine.onFinished
import ru.nsk.kstatemachine.transition
import ru.nsk.kstatemachine.transitionOn
import ru.brivora.app.SharedProperties
import ru.brivora.providers.AutostartInfoProvider
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.providers.LockerInfoProvider
import ru.brivora.providers.PermissionsInfoProvider
import ru.brivora.utils.tickerFlow

class RetailRotorViewModel @Inject constructor(
    private val prefs: SharedProperties,
    private val autostartInfoProvider: AutostartInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val lockerInfoProvider: LockerInfoProvider,
    private val permissionsInfoProvider: PermissionsInfoProvider,
) :
    ViewModel() {
    /**
     * Holds the UI state shown to the screen. It is updated only through setMode, and read-only
     * access is exposed through uiState.
     */
    private val _uiState = MutableStateFlow(RetailRotorUiState())
    val uiState = _uiState.asStateFlow()

    private sealed class States : DefaultState() {
        object InitialState : States()

        object PermissionsSetupState : States()

        object AutostartSetupState : States()

        object LockerSetupState : States()

        object OverlaySetupState : States()

        object SettingsState : States()
        object RotationState : States()
        object ExitState : States(), FinalState
    }

    private sealed class Events : Event {
        object LaunchSettingEvent : Events()

        object LaunchLockerEvent : Events()
        object RotationEvent : Events()

        object CloseEvent : Events()
        object TouchEvent : Events()

        object TimerEvent : Events()

        object NextEvent : Events()

        object PrevEvent : Events()

        object OnResumeEvent : Events()

    }

    private val machine = createStateMachine {
        logger = StateMachine.Logger { Log.d(this::class.qualifiedName, it) }

        // One counter is shared by every state. Setup states zero it in onExit, so each setup
        // screen starts counting idle seconds from 0. RotationState has no onExit reset.
        val idleCounter = Ref.IntRef()

        addInitialState(States.InitialState){
            onEntry { setMode(RetailRotorUiMode.Initial) }
            transition<Events.NextEvent> { targetState = States.AutostartSetupState }
            transition<Events.RotationEvent> { targetState = States.RotationState }
        }

        addState(States.AutostartSetupState){
            onEntry { setMode(RetailRotorUiMode.BatterySetup) }
            onExit { idleCounter.element = 0 }
            // This is a self-transition, so onExit resets idleCounter and onEntry reapplies the UI
            // mode.
            transition<Events.LaunchSettingEvent> { targetState = States.AutostartSetupState }
            transition<Events.LaunchLockerEvent> { targetState = States.LockerSetupState }
            // The checks run in order, and the first match wins. For example, with the locker
            // running, LockerSetupState is chosen even if permissions are granted and settings are
            // valid.
            transitionOn<Events.NextEvent> { targetState = {
                if (lockerInfoProvider.lockerIsRunning()) States.LockerSetupState
                else
                if (permissionsInfoProvider.permissionsGranted()) States.PermissionsSetupState
                else if (settingsAreValid()) States.RotationState else States.SettingsState
            } }
            transition<Events.PrevEvent> { targetState = States.InitialState }
            // The state is re-evaluated when the screen resumes. Autostart is checked first, so a
            // disabled autostart always returns here before the locker or permissions are
            // considered.
            transitionOn<Events.OnResumeEvent> { targetState = {
                if (!autostartInfoProvider.autostartIsEnabled()) States.AutostartSetupState else if (!lockerInfoProvider.lockerIsRunning()) States.LockerSetupState
                else
                if (permissionsInfoProvider.permissionsGranted()) States.PermissionsSetupState
                else States.InitialState
            } }
        }

        addState(States.OverlaySetupState){
            onEntry { setMode(RetailRotorUiMode.OverlaySetup) }
            onExit { idleCounter.element = 0 }
            transition<Events.LaunchSettingEvent> { targetState = States.OverlaySetupState }
            transition<Events.LaunchLockerEvent> { targetState = States.LockerSetupState }
            transition<Events.NextEvent> { targetState = States.SettingsState }
            transition<Events.PrevEvent> { targetState = States.PermissionsSetupState }
            transition<Events.RotationEvent> { targetState = States.RotationState }
        }

        addState(States.LockerSetupState){
            onEntry { setMode(RetailRotorUiMode.LockerSetup) }
            onExit { idleCounter.element = 0 }
            transition<Events.LaunchSettingEvent> { targetState = States.LockerSetupState }
            transition<Events.LaunchLockerEvent> { targetState = States.LockerSetupState }
            transitionOn<Events.NextEvent> { targetState = {
                if (!autostartInfoProvider.autostartIsEnabled()) States.AutostartSetupState
                else
                if (permissionsInfoProvider.permissionsGranted()) States.PermissionsSetupState
                else if (settingsAreValid()) States.RotationState else States.SettingsState
            } }
            transition<Events.PrevEvent> { targetState = States.AutostartSetupState }
            // The else branches pair with the nearest if. With autostart on and the locker
            // running, the result is PermissionsSetupState when permissions are granted, otherwise
            // InitialState. With the locker stopped, it is LockerSetupState.
            transitionOn<Events.OnResumeEvent> { targetState = {
                if (!autostartInfoProvider.autostartIsEnabled()) States.AutostartSetupState else
                if (lockerInfoProvider.lockerIsRunning())
                    if (permissionsInfoProvider.permissionsGranted()) States.PermissionsSetupState
                else States.InitialState else States.LockerSetupState
            } }

        }

        addState(States.SettingsState){
            onEntry { setMode(RetailRotorUiMode.Settings) }
            onExit { idleCounter.element = 0 }
            transition<Events.LaunchSettingEvent> { targetState = States.SettingsState }
            transition<Events.LaunchLockerEvent> { targetState = States.LockerSetupState }
            transition<Events.NextEvent> { targetState = States.RotationState }
            // Going back skips PermissionsSetupState when permissions are not granted.
            transitionOn<Events.PrevEvent> { targetState = {
                if (permissionsInfoProvider.permissionsGranted()) States.PermissionsSetupState else States.AutostartSetupState
            } }
            transition<Events.RotationEvent> { targetState = States.RotationState }
        }

        addState(States.PermissionsSetupState){
            onEntry { setMode(RetailRotorUiMode.PermissionsSetup) }
            onExit { idleCounter.element = 0 }
            transition<Events.LaunchSettingEvent> { targetState = States.PermissionsSetupState }
            transition<Events.LaunchLockerEvent> { targetState = States.LockerSetupState }
            transition<Events.NextEvent> { targetState = States.OverlaySetupState }
            transition<Events.PrevEvent> { targetState = States.AutostartSetupState }
            transitionOn<Events.OnResumeEvent> { targetState = {
                if (!autostartInfoProvider.autostartIsEnabled()) States.AutostartSetupState else if (lockerInfoProvider.lockerIsRunning())
                    if (permissionsInfoProvider.permissionsGranted()) States.PermissionsSetupState
                else States.InitialState else States.LockerSetupState
            } }

        }

        addState(States.RotationState){
            onEntry { setMode(RetailRotorUiMode.Rotation) }
            // This self-transition matches TouchEvent before the machine-level handler does.
            // RotationState has no onExit, so re-entering it does not reset idleCounter.
            transition<Events.TouchEvent> { targetState = States.RotationState }
            transition<Events.LaunchSettingEvent> { targetState = States.RotationState }
            transition<Events.LaunchLockerEvent> { targetState = States.LockerSetupState }
            transition<Events.NextEvent> { targetState = States.SettingsState }
            transition<Events.CloseEvent> { targetState = States.ExitState }
        }

        addFinalState(States.ExitState)

        // Runs once the machine reaches ExitState. The launched block checks ExitState.isActive
        // after a coroutine hop, so it only resets idle time and re-sends LaunchSettingEvent one
        // second later if the machine has already left ExitState by then.
        onFinished {
            viewModelScope.launch {
                if (!States.ExitState.isActive){
                    idleCounter.element = 0
                    delay(1000)
                    machine.processEvent(Events.LaunchSettingEvent)

                }
            }
        }

        // Every timer tick counts one more idle second
        transition<Events.TimerEvent> {
            listener = object : Transition.Listener {
                override fun onTriggered(transitionParams: TransitionParams<*>) {
                    Log.d("STATEMACHINE","idleCounter=${idleCounter.element}")
                    idleCounter.element = idleCounter.element + 1
                }
            }
        }

        // A touch resets the idle counter
        transition<Events.TouchEvent> {
            listener = object : Transition.Listener {
                override fun onTriggered(transitionParams: TransitionParams<*>) {
                    idleCounter.element = 0
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            // Emits one TimerEvent per second for as long as viewModelScope lives. Each event adds
            // 1 to idleCounter, so the counter holds roughly the seconds since the last reset.
            tickerFlow(1.toDuration(DurationUnit.SECONDS)).collect {
                machine.processEvent(Events.TimerEvent)
            }
        }
    }



    /**
     * Changes only uiMode and keeps the rest of the UI state. It is called from every state's
     * onEntry, so uiMode follows the active state.
     */
    private fun setMode(uiMode: RetailRotorUiMode) {
        _uiState.update { it.copy(uiMode = uiMode) }
    }

    /**
     * Both preferences default to an empty string when unset. itemNo must parse as an Int, so "12"
     * passes while "12a" or "" fails, and showcaseCode must be non-empty.
     */
    private fun settingsAreValid(): Boolean {
        val itemNo = prefs.itemNo.getOr("")
        return itemNo.isNotEmpty() && itemNo.toIntOrNull() != null && prefs.showcaseCode.getOr("").isNotEmpty()
    }

    /**
     * RotationEvent has a transition only from InitialState, OverlaySetupState and SettingsState.
     * In any other state, this call has no effect.
     */
    fun goToVideo() {
        machine.processEvent(Events.RotationEvent)
    }

    fun onTouch() {
        machine.processEvent(Events.TouchEvent)
    }


    fun lockerIsRunning(): Boolean {
        return lockerInfoProvider.lockerIsRunning()
    }


    fun goToNext(){
        machine.processEvent(Events.NextEvent)
    }

    fun goPrev(){
        machine.processEvent(Events.PrevEvent)
    }

    /**
     * Only RotationState handles CloseEvent, moving to ExitState and triggering onFinished.
     */
    fun tryClose(){
        machine.processEvent(Events.CloseEvent)
    }

    fun launchFromHome(){
        machine.processEvent(Events.LaunchSettingEvent)
    }

    fun launchFromLocker(){
        machine.processEvent(Events.LaunchLockerEvent)
    }

    fun onResume(){
        machine.processEvent(Events.OnResumeEvent)
    }

    fun getDeviceId(): String = deviceInfoProvider.getDeviceId()
    fun getMac(): String = deviceInfoProvider.getMac()
    fun getVersion(): String = deviceInfoProvider.getBrivoraVersion()
}
