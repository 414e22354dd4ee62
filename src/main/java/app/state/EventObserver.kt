/*
 * Forwards camera outcomes from the page store's event bus into that store's state machine.
 * Invoking the observer suspends while an EventCollector collects the outcome flow and turns each
 * outcome into a transition. The same PageStore supplies both the bus and the machine.
 */
package app.state

import app.frame.CameraOutcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class EventObserver(private val machine: PageStore) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the outcome flow keeps emitting; the scope is passed on only so
        // the collector can log through it.
        machine.eventBus.cameraOutcomes().collect(EventCollector(scope, machine))
    }

    class EventCollector(
        private val scope: CoroutineScope,
        private val machine: PageStore,
    ) : FlowCollector<CameraOutcome> {
        override suspend fun emit(value: CameraOutcome) {
            scope.debug { "Received: encoder $value" }
            // Errors become ErrorOccurred carrying the exception, and ready outcomes become IdleState.
            // Any other outcome is only logged and leaves the machine untouched.
            if (value is CameraOutcome.ErrorOutcome) {
                machine.stateMachine.transition(
                    PageStore.StateEvents.ErrorOccurred(
                        exception = value.exception
                    )
                )
            } else if (value is CameraOutcome.ReadyOutcome) {
                machine.stateMachine.transition(
                    PageStore.StateEvents.IdleState
                )
            }
        }
    }
}
