// A stand-in for the KStateMachine library's early API (ru.nsk.kstatemachine), written from the
// project's calls: transitions, their builders and what listeners and entry actions are told.
package ru.nsk.kstatemachine

/**
 * Taken for an event that [eventMatcher] accepts and [guard] passes; [target] names the state to go
 * to, or null for a transition that stays where it is and only tells its listener.
 */
class Transition<E : Event>(
    private val name: String?,
    private val sourceState: DefaultState,
    private val eventMatcher: EventMatcher<E>,
    private val guard: (EventAndArgument<E>) -> Boolean,
    internal val listener: Listener?,
    private val target: (EventAndArgument<E>) -> DefaultState?,
) {
    interface Listener {
        fun onTriggered(transitionParams: TransitionParams<*>)
    }

    // Only called with an event that the matcher accepted, so of the type E
    @Suppress("UNCHECKED_CAST")
    internal fun isTriggered(event: Event): Boolean =
        eventMatcher.match(event) && guard(EventAndArgument(event as E))

    @Suppress("UNCHECKED_CAST")
    internal fun targetFor(event: Event): DefaultState? = target(EventAndArgument(event as E))

    override fun toString(): String = name ?: "transition of $sourceState"
}

/** What entry actions, listeners and onFinished are told: the event being handled. */
class TransitionParams<E : Event>(val event: E)

/** Builds a transition to a fixed [targetState]; without one the transition stays in its state. */
class UnitGuardedTransitionBuilder<E : Event>(private val name: String?, private val sourceState: DefaultState) {
    lateinit var eventMatcher: EventMatcher<E>
    var guard: (EventAndArgument<E>) -> Boolean = { true }
    var listener: Transition.Listener? = null
    var targetState: DefaultState? = null

    fun build(): Transition<E> {
        val target = targetState
        return Transition(name, sourceState, eventMatcher, guard, listener) { target }
    }
}

/** Builds a transition whose [targetState] lambda chooses the state when the transition is taken. */
class UnitGuardedTransitionOnBuilder<E : Event>(private val name: String?, private val sourceState: DefaultState) {
    lateinit var eventMatcher: EventMatcher<E>
    var guard: (EventAndArgument<E>) -> Boolean = { true }
    lateinit var targetState: (EventAndArgument<E>) -> DefaultState

    fun build(): Transition<E> = Transition(name, sourceState, eventMatcher, guard, null, targetState)
}

/** Adds a transition for the events of type [E], set up by [block]. */
inline fun <reified E : Event> DefaultState.transition(
    name: String? = null,
    block: UnitGuardedTransitionBuilder<E>.() -> Unit,
): Transition<E> {
    val builder = UnitGuardedTransitionBuilder<E>(name, this)
    builder.eventMatcher = EventMatcher.isInstanceOf()
    builder.block()
    return builder.build().also { addTransition(it) }
}
