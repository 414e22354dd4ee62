/*
 * Handles a Measurement event in Verifying by keeping the state and sending a Progress side effect
 * that carries the measurement's value.
 */
package app.state

import com.tinder.StateMachine

class DontTransitionLambda(
    private val builder: StateMachine.GraphBuilder<PageStore.TransitionEvents, PageStore.StateEvents, PageStore.ActionEvents>.StateDefinitionBuilder<PageStore.TransitionEvents.Verifying>
) : Function2<PageStore.TransitionEvents.Verifying, PageStore.StateEvents.Measurement, StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents>> {
    override fun invoke(
        state: PageStore.TransitionEvents.Verifying,
        event: PageStore.StateEvents.Measurement
    ): StateMachine.Graph.State.TransitionTo<PageStore.TransitionEvents, PageStore.ActionEvents> {
        // Because the state stays Verifying, each later Measurement runs this again and sends a
        // new Progress.
        return with(builder) { state.dontTransition(PageStore.ActionEvents.Progress(event.value)) }
    }
}
