package app.state

import app.state.PageStore.ActionEvents as Action
import app.state.PageStore.StateEvents as Outcome
import app.state.PageStore.TransitionEvents as SessionState
import com.tinder.StateMachine

internal class StateTransitionLambda(
        private val stateBuilder: StateMachine.GraphBuilder<SessionState, Outcome, Action>.StateDefinitionBuilder<SessionState.Finished>
) : (SessionState.Finished, Outcome.ActiveEvent) -> StateMachine.Graph.State.TransitionTo<SessionState, Action> {

    /**
     * transitionTo resolves only inside with(stateBuilder); a cancel while Finished ends the
     * session (Transition) and passes the canceler on in Action.Canceled.
     */
    override operator fun invoke(
            finished: SessionState.Finished,
            outcome: Outcome.ActiveEvent
    ) = with(stateBuilder) { finished.transitionTo(SessionState.Transition, Action.Canceled(outcome.payload)) }
}
