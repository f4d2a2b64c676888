/*
 * Emits Unit every period after initialDelay, stopping once the receiver scope is inactive or the
 * collector is cancelled during a delay.
 */
package ru.brivora.utils

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

fun CoroutineScope.tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO) = flow {
    delay(initialDelay)
    while (isActive) {
        emit(Unit)
        delay(period)
    }
}
