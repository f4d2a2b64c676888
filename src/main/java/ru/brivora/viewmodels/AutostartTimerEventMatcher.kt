/*
 * Matches state machine events by type, accepting any Events.TimerEvent instance.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher
import ru.brivora.viewmodels.RetailRotorViewModel.Events

internal class AutostartTimerEventMatcher(kClass: KClass<Events.TimerEvent>) : EventMatcher<Events.TimerEvent>(kClass) {
    /**
     * The is check also matches subclasses of TimerEvent.
     */
    override fun match(value: Event): Boolean = value is Events.TimerEvent
}
