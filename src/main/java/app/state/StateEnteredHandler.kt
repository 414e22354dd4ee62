/*
 * Defines how TransitionData reacts to StateEntered: the machine returns to Cancelled and emits
 * the Cancel action, whatever the event holds. The builder's type parameter fixes which state
 * receiver transitionTo accepts, so giving this handler another state's builder would not compile.
 */
package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles StateEntered in TransitionData. Its builder is TransitionData's, not Cancelled's.
 */
internal class StateEnteredHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.TransitionData>
) : (PageStore.TransitionEvents.TransitionData, PageStore.StateEvents.StateEntered) -> TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    override fun invoke(
        state: PageStore.TransitionEvents.TransitionData,
        event: PageStore.StateEvents.StateEntered
    ): TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        return with(builder) {
            state.transitionTo(
                PageStore.TransitionEvents.Cancelled,
                PageStore.ActionEvents.Cancel
            )
        }
    }
}
