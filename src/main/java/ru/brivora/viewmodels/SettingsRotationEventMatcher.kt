/*
 * Matches any RotationEvent instance for the guarded Settings-to-Rotation transition. The kClass
 * argument is passed only to the EventMatcher base.
 */
package ru.brivora.viewmodels

import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher
import kotlin.reflect.KClass

class SettingsRotationEventMatcher(kClass: KClass<RetailRotorViewModel.Events.RotationEvent>): EventMatcher<RetailRotorViewModel.Events.RotationEvent>(kClass) {
    override fun match(value: Event): Boolean = value is RetailRotorViewModel.Events.RotationEvent
}
