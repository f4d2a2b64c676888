/*
 * Matches any CloseEvent instance for the Settings close transition. The kClass argument is passed
 * only to the EventMatcher base.
 */
package ru.brivora.viewmodels

import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher
import kotlin.reflect.KClass

class SettingsCloseEventMatcher(kClass: KClass<RetailRotorViewModel.Events.CloseEvent>): EventMatcher<RetailRotorViewModel.Events.CloseEvent>(kClass) {
    override fun match(value: Event): Boolean = value is RetailRotorViewModel.Events.CloseEvent
}
