/*
 * Builds the transition for a color event in the Ready state: the machine stays in that Ready
 * state and emits a FlashWithColor side effect carrying the event.
 */
package app.flow2

import app.flow2.GpaController.Event
import app.flow2.GpaController.FlashEvent
import app.flow2.GpaController.GpaState
import com.tinder.StateMachine

class TransitionToFactory(
    private val stateBuilder: StateMachine.GraphBuilder<GpaState, Event, FlashEvent>.StateDefinitionBuilder<GpaState.Ready>,
) : (GpaState, Event?) -> StateMachine.Graph.State.TransitionTo<GpaState, FlashEvent> {

    override fun invoke(
        state: GpaState,
        event: Event?,
    ): StateMachine.Graph.State.TransitionTo<GpaState, FlashEvent> {
        // Unchecked casts: any other state, any other event or a null event throws, so this may
        // only be used for Ready with ColorEvent.
        val readyState = state as GpaState.Ready
        val colorEvent = event as Event.ColorEvent
        // dontTransition is a member of the state builder, which with(stateBuilder) brings into
        // scope.
        return with(stateBuilder) {
            readyState.dontTransition(
                sideEffect = FlashEvent.FlashWithColor(colorEvent)
            )
        }
    }
}
