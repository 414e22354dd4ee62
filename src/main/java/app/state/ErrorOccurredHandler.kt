/*
 * Defines how the Cancelled state reacts to ErrorOccurred: the machine moves to Transition and
 * emits an ObjectValue action that carries the event's exception.
 */
package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles ErrorOccurred in Cancelled and always moves to Processing.
 */
internal class ErrorOccurredHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Cancelled>
) : (PageStore.TransitionEvents.Cancelled, PageStore.StateEvents.ErrorOccurred) -> TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    override fun invoke(
        state: PageStore.TransitionEvents.Cancelled,
        event: PageStore.StateEvents.ErrorOccurred
    ): TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        return with(builder) {
            state.transitionTo(
                PageStore.TransitionEvents.Transition,
                PageStore.ActionEvents.ObjectValue(
                    value = event.exception
                )
            )
        }
    }
}
