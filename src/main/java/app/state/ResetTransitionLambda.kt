/*
 * Handles an ActiveEvent in the Current state by moving the machine to Transition, with an
 * AbortClaim side effect that carries the event's payload.
 */
package app.state

import com.tinder.StateMachine

/**
 * A cancel while capturing aborts the claim with its canceler.
 */
internal class ResetTransitionLambda(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Current>
) : (PageStore.TransitionEvents.Current, PageStore.StateEvents.ActiveEvent) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    /**
     * with(builder) is needed because transitionTo is a member extension of the state definition
     * builder, so it only resolves inside that receiver's scope.
     */
    override fun invoke(
        state: PageStore.TransitionEvents.Current,
        event: PageStore.StateEvents.ActiveEvent
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> =
        with(builder) { state.transitionTo(PageStore.TransitionEvents.Transition, PageStore.ActionEvents.AbortClaim(event.payload)) }
}
