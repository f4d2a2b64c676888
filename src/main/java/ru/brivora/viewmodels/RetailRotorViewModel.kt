package ru.brivora.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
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
import ru.nsk.kstatemachine.onFinished
import ru.nsk.kstatemachine.transition
import ru.brivora.app.SharedProperties
import ru.brivora.providers.AutostartInfoProvider
import ru.brivora.providers.DeviceInfoProvider
import ru.brivora.providers.LockerInfoProvider
import ru.brivora.providers.PermissionsInfoProvider
import ru.brivora.utils.tickerFlow

class RetailRotorViewModel @Inject constructor(
    private val prefs: SharedProperties,
    val autostartInfoProvider: AutostartInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    val lockerInfoProvider: LockerInfoProvider,
    val permissionsInfoProvider: PermissionsInfoProvider,
) :
    ViewModel() {
    /**
     * Holds the UI state shown to the screen. It is updated only through setMode, and read-only
     * access is exposed through uiState.
     */
    private val _uiState = MutableStateFlow(RetailRotorUiState())
    val uiState = _uiState.asStateFlow()

    sealed class States : DefaultState() {
        object InitialState : States()

        object PermissionsSetupState : States()

        object AutostartSetupState : States()

        object LockerSetupState : States()

        object OverlaySetupState : States()

        object SettingsState : States()
        object RotationState : States()
        object ExitState : States(), FinalState
    }

    sealed class Events : Event {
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

        // One counter is shared by every state. The entry actions of the settings and setup states
        // zero it, so each of those screens starts counting idle seconds from 0 and leaves for
        // ExitState at 25. RotationState takes every tick itself, so nothing counts there.
        val idleCounter = Ref.IntRef()

        addInitialState(States.InitialState, InitialStateTransitions(this@RetailRotorViewModel))
        addState(States.AutostartSetupState, AutostartSetupTransitions(this@RetailRotorViewModel, idleCounter))
        addState(States.OverlaySetupState, OverlaySetupStateConfigurator(idleCounter, this@RetailRotorViewModel))
        addState(States.LockerSetupState, LockerSetupStateConfigurator(this@RetailRotorViewModel, idleCounter))
        addState(States.SettingsState, SettingsStateConfig(idleCounter, this@RetailRotorViewModel))
        addState(States.PermissionsSetupState, PermissionsSetupConfig(this@RetailRotorViewModel, idleCounter))
        addState(States.RotationState, RotationStateSetup(this@RetailRotorViewModel))

        addFinalState(States.ExitState)

        // Runs once the machine reaches ExitState: the mode becomes Close, or CloseAfterIdle when
        // the idle timer led there.
        onFinished(FinishedModeUpdater(this@RetailRotorViewModel, idleCounter))

        // Every timer tick that the active state does not take counts one more idle second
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
            // Emits one TimerEvent per second for as long as viewModelScope lives. Each event that
            // the active state does not take adds 1 to idleCounter, so the counter holds roughly
            // the seconds since the last reset.
            tickerFlow(1.toDuration(DurationUnit.SECONDS)).collect {
                machine.processEvent(Events.TimerEvent)
            }
        }
    }



    /**
     * Changes only uiMode and keeps the rest of the UI state. It is called from every state's
     * onEntry, so uiMode follows the active state.
     */
    fun setMode(uiMode: RetailRotorUiMode) {
        _uiState.update { it.copy(mode = uiMode) }
    }

    /**
     * Both preferences default to an empty string when unset. itemNo must parse as an Int, so "12"
     * passes while "12a" or "" fails, and showcaseCode must be non-empty.
     */
    fun settingsAreValid(): Boolean {
        val itemNo = prefs.itemNo.getOr("")
        return itemNo.isNotEmpty() && itemNo.toIntOrNull() != null && prefs.showcaseCode.getOr("").isNotEmpty()
    }

    /**
     * RotationEvent has a transition only from InitialState and, with valid settings, from
     * SettingsState. In any other state, this call has no effect.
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
     * Every state but InitialState handles CloseEvent, moving to ExitState and triggering
     * onFinished.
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

    fun getDeviceId(): String = deviceInfoProvider.deviceId
    fun getMac(): String = deviceInfoProvider.mac
    fun getVersion(): String = deviceInfoProvider.brivoraVersion
}
