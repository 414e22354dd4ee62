/*
 * Maps an ErrorOccurred event, received while in any TransitionData state, to a state-machine
 * transition; implementing Function2 lets an instance be passed as the handler for that event.
 */
package app.state

import app.state.PageStore.ActionEvents
import app.state.PageStore.StateEvents
import app.state.PageStore.TransitionEvents
import com.tinder.StateMachine

class TransitionFunction(var stateBuilder: StateMachine.GraphBuilder<TransitionEvents, *, ActionEvents>.StateDefinitionBuilder<TransitionEvents.TransitionData>):Function2<TransitionEvents.TransitionData,StateEvents.ErrorOccurred,StateMachine.Graph.State.TransitionTo<TransitionEvents, ActionEvents>>{
    override fun invoke(
        event: TransitionEvents.TransitionData,
        progressInput: StateEvents.ErrorOccurred
    ): StateMachine.Graph.State.TransitionTo<TransitionEvents, ActionEvents> {
        // Ends the session (Transition), carrying the input's exception as the side effect
        var rs = with(this.stateBuilder) {
            // The with block is needed because transitionTo is a member extension of the stored
            // state builder and is only callable in its scope.
            event.transitionTo(TransitionEvents.Transition,
                ActionEvents.ArrayValue(progressInput.exception))
        }
        return rs
    }
}
