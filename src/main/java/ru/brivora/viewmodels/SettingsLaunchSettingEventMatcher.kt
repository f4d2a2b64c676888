/*
 * Accepts any event that is a LaunchSettingEvent, subclasses included; the match uses only an is
 * check, not the class given.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher

class SettingsLaunchSettingEventMatcher(kc: KClass<RetailRotorViewModel.Events.LaunchSettingEvent>) :
    EventMatcher<RetailRotorViewModel.Events.LaunchSettingEvent>(kc) {
    override fun match(value: Event): Boolean {
        return value is RetailRotorViewModel.Events.LaunchSettingEvent
    }
}
