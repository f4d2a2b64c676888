/*
 * Accepts a state-machine event only when it is a RetailRotorViewModel.Events.TimerEvent, using a
 * direct is type check.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher

class TimerEventMatcher(kc: KClass<RetailRotorViewModel.Events.TimerEvent>)
    : EventMatcher<RetailRotorViewModel.Events.TimerEvent>(kc) {
    override fun match(event: Event): Boolean {
      return event is RetailRotorViewModel.Events.TimerEvent
    }
}
