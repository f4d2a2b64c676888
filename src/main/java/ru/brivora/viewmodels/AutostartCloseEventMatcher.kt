/*
 * Matches state machine events by type, accepting any event that is an Events.CloseEvent.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher
import ru.brivora.viewmodels.RetailRotorViewModel.Events

internal class AutostartCloseEventMatcher(kClass: KClass<Events.CloseEvent>) : EventMatcher<Events.CloseEvent>(kClass) {
    /**
     * The is check also accepts subclasses of CloseEvent.
     */
    override fun match(value: Event): Boolean = value is Events.CloseEvent
}
