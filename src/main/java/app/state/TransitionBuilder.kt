package app.state

import com.tinder.StateMachine

/**
 * A cancel before the session started, or while its verdict is awaited, ends it and reports its
 * canceler.
 */
internal class TransitionBuilder<S : PageStore.TransitionEvents>(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<S>
) : (S, PageStore.StateEvents.ActiveEvent) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    override fun invoke(
        state: S,
        event: PageStore.StateEvents.ActiveEvent
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> =
        with(builder) { state.transitionTo(PageStore.TransitionEvents.Transition, PageStore.ActionEvents.Canceled(event.payload)) }
}
