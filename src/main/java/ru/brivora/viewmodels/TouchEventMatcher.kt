/*
 * Accepts a state-machine event only when it is a RetailRotorViewModel.Events.TouchEvent, using a
 * direct is type check.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher

class TouchEventMatcher(kc: KClass<RetailRotorViewModel.Events.TouchEvent>)
    : EventMatcher<RetailRotorViewModel.Events.TouchEvent>(kc)
{
    override fun match(event: Event): Boolean {
        return event is RetailRotorViewModel.Events.TouchEvent
    }
}
