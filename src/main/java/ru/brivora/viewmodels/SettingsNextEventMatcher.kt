/*
 * Matches events with an is check, so NextEvent and its subclasses pass regardless of the
 * constructor's class.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher

class SettingsNextEventMatcher(kc: KClass<RetailRotorViewModel.Events.NextEvent>) :
    EventMatcher<RetailRotorViewModel.Events.NextEvent>(kc) {
    override fun match(value: Event): Boolean {
        return value is RetailRotorViewModel.Events.NextEvent
    }
}
