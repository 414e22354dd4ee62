/*
 * Handles state machine transitions: invalid ones are ignored, and a valid one has its side effect
 * passed to GpaController.handleSideEffect in a new coroutine on the controller's dispatcher.
 */
package app.flow2

import app.flow2.GpaController.Event
import app.flow2.GpaController.FlashEvent
import app.flow2.GpaController.GpaState
import app.geometry.ClassNames
import com.tinder.StateMachine
import kotlinx.coroutines.launch

class TransitionHandler(
    private val graphBuilder: StateMachine.GraphBuilder<GpaState, Event, FlashEvent>,
    private val scope: GpaController,
) : (StateMachine.Transition<GpaState, Event, FlashEvent>) -> Unit {

    override fun invoke(
        transition: StateMachine.Transition<GpaState, Event, FlashEvent>,
    ) {
        // Only Valid transitions carry a target state and side effect, so any other kind ends
        // here.
        val validTransition = transition as? StateMachine.Transition.Valid
            ?: return
        val sideEffect = validTransition.sideEffect

        ClassNames.simpleNameOf(graphBuilder)
        System.currentTimeMillis()
        validTransition.toState.toString()
        sideEffect.toString()

        // launch returns at once, so the transition does not wait for the side effect to be
        // handled.
        scope.launch(scope.dispatcher) {
            scope.handleSideEffect(sideEffect)
        }
    }
}
