/*
 * Builds the graph for a Tinder StateMachine over GpaState, Event and FlashEvent: it starts in
 * Idle, hands Idle's events to handler objects, sets up Ready through ReadyStateSetup and
 * registers one listener that sees every transition.
 */
package app.flow2

import app.flow2.GpaController.Event
import app.flow2.GpaController.FlashEvent
import app.flow2.GpaController.GpaState
import com.tinder.StateMachine.GraphBuilder

class GraphConfigurer(
    val flow: GpaController
) : (GraphBuilder<GpaState, Event, FlashEvent>) -> Unit {

    override fun invoke(
        builder: GraphBuilder<GpaState, Event, FlashEvent>
    ) = builder.run {

        initialState(GpaState.Idle)

        state<GpaState.Idle> {
            on<Event.AligningUiEvent>(AligningHandler(this))

            on<Event.FrameEvent>(TransitionLambda(this))

            on<Event.HideEffect> { _ ->
                // Moves to Ready only when the controller's check reports true, otherwise stays
                if (flow.getBillingOf?.invoke() == true) {
                    transitionTo(GpaState.Ready, FlashEvent.Idle)
                } else {
                    dontTransition()
                }
            }
        }

        state<GpaState.Ready>(ReadyStateSetup)

        onTransition(TransitionHandler(this, flow))
    }
}
