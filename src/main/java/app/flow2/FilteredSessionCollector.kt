package app.flow2

import app.capture.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredSessionCollector(
    private val downstream: FlowCollector<SessionState>,
    private val owner: SessionImpl
) : FlowCollector<SessionState> {
    // Passes on only the states that belong to the owning session.
    override suspend fun emit(value: SessionState) {
        // Compared with equals; states of other sessions are dropped silently, never buffered.
        if (value.session == owner) {
            downstream.emit(value)
        }
    }
}
