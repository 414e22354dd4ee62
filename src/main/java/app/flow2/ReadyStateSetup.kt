package app.flow2

import app.flow2.GpaController.Event
import app.flow2.GpaController.FlashEvent
import app.flow2.GpaController.GpaState
import com.tinder.StateMachine

/**
 * The Ready state (flashing): each colour is shown, each frame is taken under the colour on screen.
 */
object ReadyStateSetup : (StateMachine.GraphBuilder<GpaState, Event, FlashEvent>.StateDefinitionBuilder<GpaState.Ready>) -> Unit {
    override fun invoke(builder: StateMachine.GraphBuilder<GpaState, Event, FlashEvent>.StateDefinitionBuilder<GpaState.Ready>) {
        builder.on(StateMachine.Matcher.any(Event.ColorEvent::class.java), TransitionToFactory(builder))
        builder.on(StateMachine.Matcher.any(Event.FrameEvent::class.java)) { event ->
            with(builder) { dontTransition(FlashEvent.ProcessAligningFrame(event.frame)) }
        }
    }
}
