package app.state

import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Told of every transition of GraphSetup's graph: a valid one has its side effect carried out by
 * TransitionCoroutine on the graph's own single-thread dispatcher, one at a time in order.
 */
internal class TransitionSideEffectHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>,
    private val machine: PageStore,
    dispatcher: CoroutineDispatcher,
) : (StateMachine.Transition<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>) -> Unit {
    private val scope = CoroutineScope(dispatcher)

    override fun invoke(transition: StateMachine.Transition<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>) {
        val valid = transition as? StateMachine.Transition.Valid ?: return
        scope.launch { TransitionCoroutine(valid.sideEffect, machine, transition).invoke(this) }
    }
}
