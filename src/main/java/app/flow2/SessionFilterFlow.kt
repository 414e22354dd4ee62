/*
 * Wraps a state flow so that each collection passes on only the states whose session equals this
 * one, using a new SessionFilterCollector.
 */
package app.flow2

import app.capture.SessionUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionFilterFlow(
    private val flow: Flow<SessionUIState>,
    private val session: SessionImpl
) : Flow<SessionUIState> {
    override suspend fun collect(collector: FlowCollector<SessionUIState>) {
        flow.collect(
            SessionFilterCollector(collector, session)
        )
    }
}
