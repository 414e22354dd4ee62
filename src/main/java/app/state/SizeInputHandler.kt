package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles SizeInput in Cancelled and always moves to Processing.
 */
internal class SizeInputHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.SessionState, PageStore.StateEvents, PageStore.Action>.StateDefinitionBuilder<PageStore.SessionState.Cancelled>
) : (PageStore.SessionState.Cancelled, PageStore.StateEvents.SizeInput) -> TransitionTo<PageStore.SessionState, PageStore.Action> {
    override fun invoke(
        state: PageStore.SessionState.Cancelled,
        event: PageStore.StateEvents.SizeInput
    ): TransitionTo<PageStore.SessionState, PageStore.Action> {
        return with(builder) {
            // value() runs once for each transition built, and its result becomes the source of
            // ObjectValue.
            state.transitionTo(
                PageStore.SessionState.Processing,
                PageStore.Action.ObjectValue(
                    source = event.value()
                )
            )
        }
    }
}
