package app.flow

import app.frame.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class StateSyncJob(
    private val source: CaptureActivity,
) {
    // Forwards the session's UI events to the activity, handled on the main dispatcher.
    suspend fun collectFlow() {
        // Read once, so a session assigned later is not collected here.
        val session = source.captureSession
        session.uiEvents.collect(MainDispatchCollector(source))
    }

    private class MainDispatchCollector(
        private val source: CaptureActivity,
    ) : FlowCollector<UiState> {

        override suspend fun emit(value: UiState) {
            // withContext suspends emit until the handler finishes, so the flow waits and updates
            // reach the activity in emission order.
            withContext(Dispatchers.Main) {
                when (value) {
                    is UiState.UpdateUi -> source.applyUpdates(value.updates)
                    is UiState.Done -> source.stateFlow.emit(true)
                    is UiState.Idle -> source.clearFlag()
                }
            }
        }
    }
}
