/*
 * Defines how the Cancelled state reacts to an ActiveEvent: the machine moves to Transition and
 * emits an AbortClaim action whose capture is the event's payload.
 */
package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

internal class ActiveEventHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Cancelled>
) : (PageStore.TransitionEvents.Cancelled, PageStore.StateEvents.ActiveEvent) -> TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    override fun invoke(
        state: PageStore.TransitionEvents.Cancelled,
        event: PageStore.StateEvents.ActiveEvent
    ): TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        // with(builder) is needed because transitionTo is a member extension of the state builder
        // and cannot be called on state outside that scope.
        return with(builder) {
            state.transitionTo(
                PageStore.TransitionEvents.Transition,
                PageStore.ActionEvents.AbortClaim(
                    capture = event.payload
                )
            )
        }
    }
}
