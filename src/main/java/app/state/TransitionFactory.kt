package app.state

import com.tinder.StateMachine

class TransitionFactory(
    private val builder: StateMachine.GraphBuilder<VerificationSession.SessionState, VerificationSession.StateEvents, VerificationSession.TransitionEvents>.StateDefinitionBuilder<VerificationSession.SessionState.Finished>
) {
    /**
     * The event's contents are ignored, so every StartEvent from Finished gives the same result.
     */
    operator fun invoke(
        state: VerificationSession.SessionState.Finished,
        event: VerificationSession.StateEvents.StartEvent
    ): StateMachine.Graph.State.TransitionTo<VerificationSession.SessionState, VerificationSession.TransitionEvents> = with(builder) {
        // transitionTo resolves only inside the builder's scope, hence with(builder).
        state.transitionTo(
            VerificationSession.SessionState.TransitionData,
            VerificationSession.TransitionEvents.Idle
        )
    }
}
