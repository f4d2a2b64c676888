// A stand-in for the KStateMachine library's early API (ru.nsk.kstatemachine), written from the
// project's calls: the machine that enters states and handles events one at a time.
package ru.nsk.kstatemachine

/**
 * The root state. An event goes to the active state first, then to its parents up to the machine;
 * the first transition there that takes it is followed. An event sent while another is handled
 * (from an entry action, say) waits until that one ends. Once a final state is entered the machine
 * is finished and ignores further events. The states are objects that every machine built uses, so
 * each machine keeps its own copy of what they were given and which of them are active.
 */
class StateMachine : DefaultState() {
    fun interface Logger {
        fun log(message: String)
    }

    var logger = Logger {}
    override val machine: StateMachine get() = this

    internal val finishedActions = mutableListOf<(TransitionParams<*>) -> Unit>()
    private val pendingEvents = ArrayDeque<Event>()
    private var isProcessing = false
    private var isFinished = false
    private class Setup(val parent: DefaultState?, val initial: DefaultState?,
                        val transitions: List<Transition<*>>, val entryActions: List<(TransitionParams<*>) -> Unit>)
    private val setups = HashMap<DefaultState, Setup>()
    private val active = HashMap<DefaultState, DefaultState>()
    private val DefaultState.setup get() = setups.getValue(this)

    /** Copies what [state] and the states below it have been given, once this machine is built. */
    internal fun record(state: DefaultState = this) {
        setups[state] = Setup(state.parent, state.initialState, state.transitions.toList(), state.entryActions.toList())
        state.children.forEach { record(it) }
    }

    companion object {
        /** The machine that is handling an event now, if any. */
        internal var current: StateMachine? = null
    }

    fun processEvent(event: Event) {
        pendingEvents.addLast(event)
        if (!isProcessing) work {}
    }

    internal fun start() = work { enter(listOf(this), TransitionParams(StartEvent)) }

    /** Runs [first], then handles the events that wait, one after another. */
    private fun work(first: () -> Unit) {
        isProcessing = true
        val outer = current
        current = this
        try {
            first()
            while (pendingEvents.isNotEmpty()) handle(pendingEvents.removeFirst())
        } finally {
            isProcessing = false
            current = outer
        }
    }

    private fun handle(event: Event) {
        val name = event::class.simpleName
        if (isFinished) return logger.log("$name ignored, the machine has finished")
        var state: DefaultState? = activeLeaf()
        while (state != null) {
            val transition = state.setup.transitions.firstOrNull { it.isTriggered(event) }
            if (transition != null) return follow(state, transition, event)
            state = state.setup.parent
        }
        logger.log("$name ignored in ${activeLeaf()}")
    }

    private fun follow(source: DefaultState, transition: Transition<*>, event: Event) {
        val params = TransitionParams(event)
        val target = transition.targetFor(event)
        logger.log("${event::class.simpleName}: $source -> ${target ?: source}")
        transition.listener?.onTriggered(params)
        if (target == null) return
        // The states left are those below the nearest state that holds both ends; a transition
        // back into its own state leaves it and enters it again.
        var domain = if (source === this) this else source.setup.parent!!
        while (!isBelow(target, domain)) domain = domain.setup.parent!!
        val path = generateSequence(target) { it.setup.parent }.takeWhile { it !== domain }.toList().reversed()
        enter(path, params)
    }

    private fun isBelow(state: DefaultState, ancestor: DefaultState): Boolean =
        generateSequence(state.setup.parent) { it.setup.parent }.any { it === ancestor }

    /** Enters the states of [path] in turn, then the initial states below the last one. */
    private fun enter(path: List<DefaultState>, params: TransitionParams<*>) {
        path.forEach { enterState(it, params) }
        var state = path.last()
        while (true) {
            state = state.setup.initial ?: break
            enterState(state, params)
        }
    }

    private fun enterState(state: DefaultState, params: TransitionParams<*>) {
        state.setup.parent?.let { active[it] = state }
        active.remove(state)
        logger.log("enter $state")
        state.setup.entryActions.forEach { it(params) }
        if (state is FinalState && state.setup.parent === this) {
            isFinished = true
            finishedActions.forEach { it(params) }
        }
    }

    private fun activeLeaf(): DefaultState {
        var state: DefaultState = this
        while (true) state = active[state] ?: return state
    }
}

/** What the first entry actions are told: the machine has been started. */
internal object StartEvent : Event

/** Builds a machine with [init] and starts it: its initial state is entered at once. */
fun createStateMachine(init: StateMachine.() -> Unit): StateMachine = StateMachine().apply {
    init()
    record()
    start()
}

/** [block] runs when the machine enters a final state that is its own child. */
fun StateMachine.onFinished(block: StateMachine.(TransitionParams<*>) -> Unit) {
    finishedActions += { block(this, it) }
}
