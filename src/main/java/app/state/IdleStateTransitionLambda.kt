package app.state

import app.state.VerificationSession.Action
import app.state.VerificationSession.Outcome
import app.state.VerificationSession.SessionState
import com.tinder.StateMachine

internal class IdleStateTransitionLambda(
        private val stateBuilder: StateMachine.GraphBuilder<SessionState, Outcome, Action>.StateDefinitionBuilder<SessionState.Finished>
) : (SessionState.Finished, Outcome.Pending) -> StateMachine.Graph.State.TransitionTo<SessionState, Action> {

    /**
     * A Pending outcome while Finished returns to Verifying and reports its payload as
     * Action.Failed; transitionTo resolves only inside with(stateBuilder).
     */
    override operator fun invoke(
            finished: SessionState.Finished,
            outcome: Outcome.Pending
    ) = with(stateBuilder) { finished.transitionTo(SessionState.Verifying.instance, Action.Failed(outcome.payload)) }
}
