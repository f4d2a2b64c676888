/*
 * Exposes whether the locker is running as a read-only StateFlow. The value is refreshed by asking
 * LockerInfoProvider on each one-second tick for as long as the view model's scope is alive.
 */
package ru.brivora.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.brivora.providers.LockerInfoProvider
import ru.brivora.utils.tickerFlow

class LockerSetupViewModel @Inject constructor(
    private var lockerInfoProvider: LockerInfoProvider
) : ViewModel() {

    private val _uiState = MutableStateFlow(LockerState())
    val uiState = _uiState.asStateFlow()

    init {
        // Collection stops when viewModelScope is cancelled as the ViewModel is cleared, so
        // polling needs no manual teardown.
        viewModelScope.launch {
            tickerFlow(1.seconds).collect {
                // update applies copy atomically, so only isLockerRunning is replaced.
                _uiState.update { currentState ->
                    currentState.copy(isLockerRunning = lockerInfoProvider.lockerIsRunning())
                }
            }
        }
    }
}
