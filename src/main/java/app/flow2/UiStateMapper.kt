/*
 * Takes each session state and emits only its uiState to the wrapped collector, suspending until
 * that collector accepts it.
 */
package app.flow2

import com.jallelor.sdk.api.JalleLor
import app.capture.SessionUIState
import kotlinx.coroutines.flow.FlowCollector

class UiStateMapper(
    private val collector: FlowCollector<JalleLor.UIState>
) : FlowCollector<SessionUIState> {
    override suspend fun emit(value: SessionUIState) {
        val newState = value.uiState
        collector.emit(newState)
    }
}
