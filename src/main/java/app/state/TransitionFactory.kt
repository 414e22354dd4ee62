/*
 * Defines the transition that the Finished state takes on a StartEvent. It moves the state machine
 * to TransitionData and emits the Idle side effect.
 */
package app.state

import com.tinder.StateMachine

class TransitionFactory(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Finished>
) {
    operator fun invoke(
        state: PageStore.TransitionEvents.Finished,
        event: PageStore.StateEvents.StartEvent
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> = with(builder) {
        // Running inside with(builder) supplies the receiver that transitionTo needs as a member
        // of the state-definition builder.
        state.transitionTo(
            PageStore.TransitionEvents.TransitionData,
            PageStore.ActionEvents.Idle
        )
    }
}
