package app.state

import app.state.PageStore.ActionEvents as Action
import app.state.PageStore.StateEvents as Outcome
import app.state.PageStore.TransitionEvents as SessionState
import com.tinder.StateMachine

internal class IdleStateTransitionLambda(
        private val stateBuilder: StateMachine.GraphBuilder<SessionState, Outcome, Action>.StateDefinitionBuilder<SessionState.Finished>
) : (SessionState.Finished, Outcome.ErrorOccurred) -> StateMachine.Graph.State.TransitionTo<SessionState, Action> {

    /**
     * An error while Finished ends the session (Transition) and reports its payload as
     * Action.Failed; transitionTo resolves only inside with(stateBuilder).
     */
    override operator fun invoke(
            finished: SessionState.Finished,
            outcome: Outcome.ErrorOccurred
    ) = with(stateBuilder) { finished.transitionTo(SessionState.Transition, Action.Failed(outcome.exception)) }
}
