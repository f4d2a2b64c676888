/*
 * Matches state machine events by type, accepting any Events.NextEvent instance.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher
import ru.brivora.viewmodels.RetailRotorViewModel.Events

internal class OverlayNextEventMatcher(kClass: KClass<Events.NextEvent>) : EventMatcher<Events.NextEvent>(kClass) {
    /**
     * NextEvent subclasses also match.
     */
    override fun match(value: Event): Boolean = value is Events.NextEvent
}
