/*
 * Forwards camera error events from the page store's event bus into its state machine as
 * ErrorOccurred outcomes and ignores every other camera event. startCollection suspends for as
 * long as the collection runs.
 */
package app.state

import app.frame.CameraEvent
import app.geometry.ClassNames
import app.state.PageStore.StateEvents as Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCameraStateLambda(
        private val host: PageStore,
) {
    private class CameraEventCollector(
            private val scope: CoroutineScope,
            private val owner: PageStore
    ) : FlowCollector<CameraEvent> {

        override suspend fun emit(value: CameraEvent) {
            // Timestamp, tag and message are computed but never logged.
            System.currentTimeMillis()
            ClassNames.simpleNameOf(scope)
            "Received: camera $value"
            // Only ErrorEvent causes a transition, and it passes its exception along.
            when (value) {
                is CameraEvent.ErrorEvent -> owner.stateMachine.transition(Outcome.ErrorOccurred(value.exception))
                else -> Unit
            }
        }
    }

    suspend fun startCollection(scope: CoroutineScope) {
        // A new collector is built for each call, so each collection reports to the same host.
        host.eventBus.cameraEvents().collect(CameraEventCollector(scope, host))
    }
}
