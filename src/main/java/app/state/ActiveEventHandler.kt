package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles ActiveEvent in Cancelled and always moves to Processing.
 */
internal class ActiveEventHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.SessionState, PageStore.StateEvents, PageStore.Action>.StateDefinitionBuilder<PageStore.SessionState.Cancelled>
) : (PageStore.SessionState.Cancelled, PageStore.StateEvents.ActiveEvent) -> TransitionTo<PageStore.SessionState, PageStore.Action> {
    override fun invoke(
        state: PageStore.SessionState.Cancelled,
        event: PageStore.StateEvents.ActiveEvent
    ): TransitionTo<PageStore.SessionState, PageStore.Action> {
        return with(builder) {
            // The side effect carries the payload read from this event when the transition is
            // built.
            state.transitionTo(
                PageStore.SessionState.Processing,
                PageStore.Action.AbortClaim2(
                    nodeName = event.payload
                )
            )
        }
    }
}
