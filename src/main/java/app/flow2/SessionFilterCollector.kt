package app.flow2

import app.capture.SessionUIState
import kotlinx.coroutines.flow.FlowCollector

class SessionFilterCollector(
    private val collector: FlowCollector<SessionUIState>,
    private val session: SessionImpl
) : FlowCollector<SessionUIState> {
    /**
     * == calls equals, so matching is by identity unless SessionImpl overrides equals.
     */
    override suspend fun emit(value: SessionUIState) {
        // Only states that belong to this session are passed on
        if (value.session == session) {
            collector.emit(value)
        }
    }
}
