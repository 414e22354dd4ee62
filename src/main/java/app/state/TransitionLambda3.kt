package app.state

import com.tinder.StateMachine

class TransitionLambda3(private val builder: StateMachine.GraphBuilder<PageStore.SessionState, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.SessionState.StateEvent>) : Function2<PageStore.SessionState.StateEvent, PageStore.StateEvents.SizeInput, StateMachine.Graph.State.TransitionTo<PageStore.SessionState, PageStore.ActionEvents>> {
    override fun invoke(transitionWhen: PageStore.SessionState.StateEvent, event: PageStore.StateEvents.SizeInput): StateMachine.Graph.State.TransitionTo<PageStore.SessionState, PageStore.ActionEvents> {
        // transitionTo is a member extension of the state builder, so it can only be called inside
        // with(builder).
        return with(builder) {
            // Moves to Verifying and carries the event's error in the ArrayValue side effect.
            transitionWhen.transitionTo(
                PageStore.SessionState.Verifying,
                PageStore.ActionEvents.ArrayValue(event.error)
            )
        }
    }
}
