/*
 * Matches any TimerEvent instance for the PermissionsSetup idle-timeout transition. The kClass
 * argument is passed only to the EventMatcher base.
 */
package ru.brivora.viewmodels

import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher
import kotlin.reflect.KClass

class PermissionsTimerEventMatcher(kClass: KClass<RetailRotorViewModel.Events.TimerEvent>): EventMatcher<RetailRotorViewModel.Events.TimerEvent>(kClass) {
    override fun match(value: Event): Boolean = value is RetailRotorViewModel.Events.TimerEvent
}
