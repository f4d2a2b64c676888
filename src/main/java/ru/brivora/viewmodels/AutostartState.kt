/*
 * Immutable UI state whose battery-optimization flag is false until an update sets it.
 */
package ru.brivora.viewmodels

data class AutostartState(
    val isIgnoringBatteryOptimizations: Boolean = false
)
