/*
 * Answers an ErrorOccurred event that arrives while PageStore's graph is in its StateEvent state;
 * a state definition registers it as that event's handler, and it only returns the next state and
 * side effect for the state machine to apply.
 */
package app.state

import com.tinder.StateMachine

class InitialErrorTransitionLambda(private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.StateEvent>) : Function2<PageStore.TransitionEvents.StateEvent, PageStore.StateEvents.ErrorOccurred, StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents>> {
    override fun invoke(state: PageStore.TransitionEvents.StateEvent, event: PageStore.StateEvents.ErrorOccurred): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        // transitionTo is an extension declared inside the state definition builder, so
        // with(builder) is what lets it be called on state.
        return with(builder) {
            // Ends the session (Transition) and carries the event's error in the ArrayValue side effect.
            state.transitionTo(
                PageStore.TransitionEvents.Transition,
                PageStore.ActionEvents.ArrayValue(event.exception)
            )
        }
    }
}
