/*
 * Immutable UI state holding a single mode, Initial unless another is passed.
 */
package ru.brivora.viewmodels

data class RetailRotorUiState(
    val mode: RetailRotorUiMode = RetailRotorUiMode.Initial
)
