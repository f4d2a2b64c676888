package ru.brivora.viewmodels

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.brivora.providers.AutostartInfoProvider
import ru.brivora.utils.tickerFlow

/**
 * Polls the provider once per second and exposes the result as a read-only state flow for the UI.
 */
class AutostartManagerViewModel @Inject constructor(
    var autostartInfoProvider: AutostartInfoProvider
) : ViewModel() {

    private val _uiState = MutableStateFlow(AutostartState())
    val uiState = _uiState.asStateFlow()

    init {
        // Launch the background update job when the ViewModel is created.
        viewModelScope.launch {
            // The ticker is bound to viewModelScope, so polling stops when the ViewModel is
            // cleared.
            tickerFlow(1.seconds).collect {
                _uiState.update {
                    it.copy(
                        isIgnoringBatteryOptimizations = autostartInfoProvider.isIgnoringBatteryOptimizations()
                    )
                }
            }
        }
    }

    /**
     * A UI action that requires an Activity context.
     * The ViewModel does not manage this state itself.
     */
    fun tryLaunchActivity(activity: Activity): Boolean {
        // Returns whatever showTargetActivity reports; the ViewModel keeps no record of the
        // outcome.
        return autostartInfoProvider.autostartManagerInfo.showTargetActivity(activity)
    }
}
