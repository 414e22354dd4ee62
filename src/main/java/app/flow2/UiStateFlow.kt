/*
 * Turns the filtered session states into SDK UI states: each collection builds a fresh
 * UiStateMapper, which emits every state's uiState downstream.
 */
package app.flow2

import com.jallelor.sdk.api.JalleLor
import app.capture.SessionUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiStateFlow(
    private val source: SessionFilterFlow
) : Flow<JalleLor.UIState> {
    override suspend fun collect(collector: FlowCollector<JalleLor.UIState>) {
        val mapper = UiStateMapper(collector)
        source.collect(mapper)
    }
}
