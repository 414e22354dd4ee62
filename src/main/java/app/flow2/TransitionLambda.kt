/*
 * Handles a frame event in the Idle state by keeping the machine in Idle while attaching a side
 * effect that asks for the event's frame to be processed as an aligning frame.
 */
package app.flow2

import com.tinder.StateMachine
import com.tinder.StateMachine.Graph.State.TransitionTo
import kotlin.jvm.internal.Lambda

class TransitionLambda(
    private val builder: StateMachine.GraphBuilder<GpaController.GpaState, GpaController.Event, GpaController.FlashEvent>.StateDefinitionBuilder<GpaController.GpaState.Idle>
) :
    Lambda<TransitionTo<GpaController.GpaState, GpaController.FlashEvent>>(
        2
    ),
    (GpaController.GpaState.Idle, GpaController.Event.FrameEvent) -> TransitionTo<GpaController.GpaState, GpaController.FlashEvent> {
    override fun invoke(
        target: GpaController.GpaState.Idle,
        snapshot: GpaController.Event.FrameEvent
    ): TransitionTo<GpaController.GpaState, GpaController.FlashEvent> =
        with(builder) { target.dontTransition(GpaController.FlashEvent.ProcessAligningFrame(snapshot.frame)) }
}
