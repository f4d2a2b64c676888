/*
 * Accepts an event only if it is an OnResumeEvent or a subclass; the check is a plain is test, not
 * the class argument.
 */
package ru.brivora.viewmodels

import kotlin.reflect.KClass
import ru.nsk.kstatemachine.Event
import ru.nsk.kstatemachine.EventMatcher

class SettingsOnResumeEventMatcher(kc: KClass<RetailRotorViewModel.Events.OnResumeEvent>) :
    EventMatcher<RetailRotorViewModel.Events.OnResumeEvent>(kc) {
    override fun match(value: Event): Boolean {
        return value is RetailRotorViewModel.Events.OnResumeEvent
    }
}
