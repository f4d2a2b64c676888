// A stand-in for the KStateMachine library's early API (ru.nsk.kstatemachine), written from the
// project's calls: states, their children, transitions and entry actions.
package ru.nsk.kstatemachine

/** A state: its transitions, its entry actions and its child states, one of them initial. */
open class DefaultState {
    internal var parent: DefaultState? = null
    internal var initialState: DefaultState? = null
    internal val children = mutableListOf<DefaultState>()
    internal val transitions = mutableListOf<Transition<*>>()
    internal val entryActions = mutableListOf<(TransitionParams<*>) -> Unit>()

    /** The machine handling an event now, else the one at the top of the tree this state was last added to. */
    open val machine: StateMachine get() = StateMachine.current ?: parent!!.machine

    fun asState(): DefaultState = this

    fun addTransition(transition: Transition<*>) {
        transitions += transition
    }

    /**
     * Makes [state] a child of this one and runs [init] on it. A state added again (the project's
     * states are objects, shared by every machine built) drops what it was given before; each
     * machine keeps a copy of what its states were given (see [StateMachine]).
     */
    fun <S : DefaultState> addState(state: S, init: (S.() -> Unit)? = null): S {
        state.transitions.clear()
        state.entryActions.clear()
        state.initialState = null
        state.children.clear()
        state.parent = this
        children += state
        init?.invoke(state)
        return state
    }

    override fun toString(): String = javaClass.simpleName
}

/** A state whose entry finishes the machine it is a child of (see [onFinished]). */
interface FinalState

/** Adds [state] as the child entered when this state (or the machine) is entered. */
fun <S : DefaultState> DefaultState.addInitialState(state: S, init: (S.() -> Unit)? = null): S =
    addState(state, init).also { initialState = it }

fun <S> DefaultState.addFinalState(state: S): S where S : DefaultState, S : FinalState = addState(state)

/** [block] runs each time the state is entered, also when a transition leads back into it. */
fun <S : DefaultState> S.onEntry(block: S.(TransitionParams<*>) -> Unit) {
    entryActions += { block(this, it) }
}
