/*
 * Accepts a state-machine event only when it is a RetailRotorViewModel.Events.CloseEvent, using a
 * direct is type check.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher

class CloseEventMatcher(kc: KClass<RetailRotorViewModel.Events.CloseEvent>)
    : EventMatcher<RetailRotorViewModel.Events.CloseEvent>(kc)
{
    override fun match(event: Event): Boolean {
        return event is RetailRotorViewModel.Events.CloseEvent
    }
}
