/*
 * Collects view events from the store's event bus and maps each one onto the store's state
 * machine. A session end fires Closed, an empty capture fires ActiveEvent with the USER canceler,
 * and an error result fires ErrorOccurred.
 */
package app.state

import app.frame.CaptureEvent
import app.geometry.ClassNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveViewEventsAction(private val store: PageStore) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // This suspends the caller until the view-event flow completes. Events are handled one at
        // a time in emission order, and the scope is passed into the collector.
        store.eventBus.viewEvents().collect(ViewEventCollector(scope, store))
    }

    private class ViewEventCollector(
        private val scope: CoroutineScope,
        private val store: PageStore
    ) : FlowCollector<CaptureEvent> {
        override suspend fun emit(value: CaptureEvent) {
            ClassNames.getClassName(scope)
            // The log message is built here but never written out.
            "Received: view $value"
            // Each event triggers exactly one transition. An ErrorResult passes its cause on
            // inside ErrorOccurred.
            when (value) {
                is CaptureEvent.SessionEnd ->
                    store.stateMachine.transition(PageStore.StateEvents.Closed)
                is CaptureEvent.Empty ->
                    store.stateMachine.transition(PageStore.StateEvents.ActiveEvent(Canceler.USER))
                is CaptureEvent.ErrorResult ->
                    store.stateMachine.transition(PageStore.StateEvents.ErrorOccurred(value.cause))
            }
        }
    }
}
