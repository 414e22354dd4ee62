package app.state

import com.tinder.StateMachine

/**
 * A cancel before the session started reports its canceler.
 */
internal class TransitionBuilder(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.StateEvent>
) : (PageStore.TransitionEvents.StateEvent, PageStore.StateEvents.ActiveEvent) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    override fun invoke(
        state: PageStore.TransitionEvents.StateEvent,
        event: PageStore.StateEvents.ActiveEvent
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> =
        with(builder) { state.transitionTo(PageStore.TransitionEvents.Transition, PageStore.ActionEvents.Canceled(event.payload)) }
}
