package ru.brivora.energysaver

/**
 * Contract for enabling energy saving, querying its state and re-evaluating conditions.
 */
interface EnergySaverBehaviour {
    fun isEnabled(): Boolean
    fun setEnabled(value: Boolean)
    fun isSavingActivated(): Boolean
    fun lowPowerMode(): Boolean
    fun updateConditions()
}
