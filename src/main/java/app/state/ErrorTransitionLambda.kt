/*
 * Builds the Current state's reaction to Closed for the session's state-machine graph. The builder
 * given at construction supplies transitionTo, and the result moves the machine to Transition with
 * the NoOpMarker side effect.
 */
package app.state

import com.tinder.StateMachine

/**
 * The view ended while capturing: the session ends.
 */
internal class ErrorTransitionLambda(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Current>
) : (PageStore.TransitionEvents.Current, PageStore.StateEvents.Closed) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    /**
     * Closed is an object without data, so only the state decides the result.
     */
    override fun invoke(
        state: PageStore.TransitionEvents.Current,
        event: PageStore.StateEvents.Closed
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> =
        with(builder) { state.transitionTo(PageStore.TransitionEvents.Transition, PageStore.ActionEvents.NoOpMarker) }
}
