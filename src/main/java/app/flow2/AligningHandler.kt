package app.flow2

import app.flow2.GpaController.Event
import app.flow2.GpaController.FlashEvent
import app.flow2.GpaController.GpaState
import com.tinder.StateMachine

/**
 * While aligning, a UI event is passed on to the view by name; the state stays Idle.
 */
class AligningHandler(
    private val builder: StateMachine.GraphBuilder<GpaState, Event, FlashEvent>.StateDefinitionBuilder<GpaState.Idle>,
) : (GpaState.Idle, Event.AligningUiEvent) -> StateMachine.Graph.State.TransitionTo<GpaState, FlashEvent> {
    override fun invoke(state: GpaState.Idle, event: Event.AligningUiEvent) =
        with(builder) { state.dontTransition(FlashEvent.SendView(event.name)) }
}
