/*
 * Defines how the Cancelled state reacts to ReadyState: the machine moves to Current and emits the
 * Report action. Unlike the ActiveEvent and ErrorOccurred handlers, it reads nothing from the
 * event, so every ReadyState leads to the same transition.
 */
package app.state

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo

internal class ReadyStateHandler(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Cancelled>
) : (PageStore.TransitionEvents.Cancelled, PageStore.StateEvents.ReadyState) -> TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
    override fun invoke(
        state: PageStore.TransitionEvents.Cancelled,
        event: PageStore.StateEvents.ReadyState
    ): TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        return with(builder) {
            state.transitionTo(
                PageStore.TransitionEvents.Current,
                PageStore.ActionEvents.Report
            )
        }
    }
}
