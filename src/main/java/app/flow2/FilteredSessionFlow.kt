/*
 * Exposes an upstream flow of session states narrowed to one owning session; nothing is read until
 * collected.
 */
package app.flow2

import app.capture.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredSessionFlow(
    private val upstream: Flow<SessionState>,
    private val owner: SessionImpl
) : Flow<SessionState> {
    override suspend fun collect(collector: FlowCollector<SessionState>) {
        // Each collect call starts a fresh upstream collection.
        upstream
            .collect(FilteredSessionCollector(collector, owner))
    }
}
