package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles StateEntered in Failed. Its builder is Failed's, not Cancelled's.
 */
internal class StateEnteredHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.SessionState, PageStore.StateEvents, PageStore.Action>.StateDefinitionBuilder<PageStore.SessionState.Failed>
) : (PageStore.SessionState.Failed, PageStore.StateEvents.StateEntered) -> TransitionTo<PageStore.SessionState, PageStore.Action> {
    override fun invoke(
        state: PageStore.SessionState.Failed,
        event: PageStore.StateEvents.StateEntered
    ): TransitionTo<PageStore.SessionState, PageStore.Action> {
        return with(builder) {
            // Leads into Cancelled, where GraphDefinition's three handlers then apply.
            state.transitionTo(
                PageStore.SessionState.Cancelled,
                PageStore.Action.Cancel
            )
        }
    }
}
