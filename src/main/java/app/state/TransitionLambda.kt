/*
 * Handles an ActiveEvent in the TransitionData state. It moves the machine to Transition and emits
 * an ActionData side effect that carries the event's payload.
 */
package app.state

import com.tinder.StateMachine

class TransitionLambda(
    val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.TransitionData>
) : (
    PageStore.TransitionEvents.TransitionData,
    PageStore.StateEvents.ActiveEvent
) -> StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {

    override fun invoke(
        transition: PageStore.TransitionEvents.TransitionData,
        input: PageStore.StateEvents.ActiveEvent
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        // transitionTo is an extension defined on the state-definition builder, so it resolves
        // only inside with(builder).
        return with(builder) {
            transition.transitionTo(
                PageStore.TransitionEvents.Transition,
                PageStore.ActionEvents.ActionData(input.payload)
            )
        }
    }
}
