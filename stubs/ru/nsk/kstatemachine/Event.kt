// A stand-in for the KStateMachine library's early API (ru.nsk.kstatemachine), written from the
// project's calls: events, the matchers that pick them, and what guards and targets are given.
package ru.nsk.kstatemachine

import kotlin.reflect.KClass

/** Anything a machine can be sent through [StateMachine.processEvent]. */
interface Event

/** Decides whether a transition reacts to an event; by default any instance of the class does. */
open class EventMatcher<E : Event>(private val eventClass: KClass<E>) {
    open fun match(value: Event): Boolean = eventClass.isInstance(value)

    companion object {
        inline fun <reified E : Event> isInstanceOf(): EventMatcher<E> = EventMatcher(E::class)
    }
}

/** What a guard or a target lambda is given: the event being handled. */
class EventAndArgument<E : Event>(val event: E)
