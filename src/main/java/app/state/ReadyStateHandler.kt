package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles ReadyState in Cancelled. The builder must be Cancelled's, since transitionTo only
 * resolves inside that builder's scope.
 */
internal class ReadyStateHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.SessionState, PageStore.StateEvents, PageStore.Action>.StateDefinitionBuilder<PageStore.SessionState.Cancelled>
) : (PageStore.SessionState.Cancelled, PageStore.StateEvents.ReadyState) -> TransitionTo<PageStore.SessionState, PageStore.Action> {
    override fun invoke(
        state: PageStore.SessionState.Cancelled,
        event: PageStore.StateEvents.ReadyState
    ): TransitionTo<PageStore.SessionState, PageStore.Action> {
        return with(builder) {
            // The event's content plays no part: every ReadyState leads to Pending with Report.
            state.transitionTo(
                PageStore.SessionState.Pending,
                PageStore.Action.Report
            )
        }
    }
}
