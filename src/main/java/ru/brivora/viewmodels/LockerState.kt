/*
 * Immutable UI state in which isLockerRunning stays false until the first poll replaces it.
 */
package ru.brivora.viewmodels

data class LockerState(
    val isLockerRunning: Boolean = false
)
