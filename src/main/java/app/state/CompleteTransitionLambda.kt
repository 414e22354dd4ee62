package app.state

import com.tinder.StateMachine

/**
 * The encoder is done with the capture: the stream is over and the server's verdict is awaited.
 */
internal class CompleteTransitionLambda(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Current>
) : (PageStore.TransitionEvents.Current, PageStore.StateEvents.IdleState) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    override fun invoke(
        state: PageStore.TransitionEvents.Current,
        event: PageStore.StateEvents.IdleState
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> =
        with(builder) { state.transitionTo(PageStore.TransitionEvents.Verifying, PageStore.ActionEvents.Dismiss) }
}
