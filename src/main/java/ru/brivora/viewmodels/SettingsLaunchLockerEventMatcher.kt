/*
 * Matches an event by an is check, so LaunchLockerEvent and any subclass pass; the constructor's
 * class is not consulted here.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher

class SettingsLaunchLockerEventMatcher(kc: KClass<RetailRotorViewModel.Events.LaunchLockerEvent>) :
    EventMatcher<RetailRotorViewModel.Events.LaunchLockerEvent>(kc) {
    override fun match(value: Event): Boolean {
        return value is RetailRotorViewModel.Events.LaunchLockerEvent
    }
}
