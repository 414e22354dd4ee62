/*
 * Builds the whole page state graph: it sets StateEvent as the starting state, attaches one
 * definition object to each of seven state classes, and registers a transition listener. Each
 * definition receives a builder typed to its own state, so its handlers decide what events do
 * there; Current's handlers live in EventHandlerSetup. The listener, TransitionSideEffectHandler,
 * gets the graph builder, the PageStore given to the constructor, and a dispatcher created here.
 */
package app.state

import com.tinder.StateMachine
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class GraphSetup(val machine: PageStore) : Function1<StateMachine.GraphBuilder<
        PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>,
            Unit> {

    override fun invoke(graphBuilder: StateMachine.GraphBuilder<
            PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>
    ) {
        configureGraph(graphBuilder)
    }

    private fun configureGraph(graphBuilder: StateMachine.GraphBuilder<
            PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>
    ) {
        // A fresh single-thread executor is created on every configureGraph call and wrapped as a
        // coroutine dispatcher, so work dispatched on it runs one task at a time on one thread.
        val dispatcher: ExecutorCoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        graphBuilder.initialState(PageStore.TransitionEvents.StateEvent)
        graphBuilder.state(
            StateMachine.Matcher.any(PageStore.TransitionEvents.StateEvent::class.java),
            GraphConfigurator
        )
        graphBuilder.state(
            StateMachine.Matcher.any(PageStore.TransitionEvents.Finished::class.java),
            GraphConfigurer
        )
        graphBuilder.state(
            StateMachine.Matcher.any(PageStore.TransitionEvents.TransitionData::class.java),
            StateGraphInitializer
        )
        graphBuilder.state(
            StateMachine.Matcher.any(PageStore.TransitionEvents.Cancelled::class.java),
            GraphDefinition
        )
        graphBuilder.state(
            StateMachine.Matcher.any(PageStore.TransitionEvents.Current::class.java),
            EventHandlerSetup
        )
        graphBuilder.state(
            StateMachine.Matcher.any(PageStore.TransitionEvents.Verifying::class.java),
            StateGraphConfigurer
        )
        graphBuilder.state(
            StateMachine.Matcher.any(PageStore.TransitionEvents.Transition::class.java),
            StateDefinitionInit
        )
        graphBuilder.onTransition(
            TransitionSideEffectHandler(
                graphBuilder,
                machine,
                dispatcher
            )
        )
    }
}
