package app.state

import app.state.VerificationSession.Action
import app.state.VerificationSession.Outcome
import app.state.VerificationSession.SessionState
import com.tinder.StateMachine

internal class StateTransitionLambda(
        private val stateBuilder: StateMachine.GraphBuilder<SessionState, Outcome, Action>.StateDefinitionBuilder<SessionState.Finished>
) : (SessionState.Finished, Outcome.Canceled) -> StateMachine.Graph.State.TransitionTo<SessionState, Action> {

    /**
     * transitionTo resolves only inside with(stateBuilder); a cancel while Finished returns to
     * Verifying and passes the canceler on in Action.Canceled.
     */
    override operator fun invoke(
            finished: SessionState.Finished,
            outcome: Outcome.Canceled
    ) = with(stateBuilder) { finished.transitionTo(SessionState.Verifying.instance, Action.Canceled(outcome.canceler)) }
}
