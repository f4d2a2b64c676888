/*
 * Matches any NextEvent instance for the PermissionsSetup next transition. The kClass argument is
 * passed only to the EventMatcher base.
 */
package ru.brivora.viewmodels

import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher
import kotlin.reflect.KClass

class PermissionsNextEventMatcher(kClass: KClass<RetailRotorViewModel.Events.NextEvent>): EventMatcher<RetailRotorViewModel.Events.NextEvent>(kClass) {
    override fun match(value: Event): Boolean = value is RetailRotorViewModel.Events.NextEvent
}
