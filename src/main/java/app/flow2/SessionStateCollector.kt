/*
 * Unwraps each incoming session state and forwards only its state field downstream, in arrival
 * order.
 */
package app.flow2

import app.capture.SessionState
import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStateCollector(
    private val downstream: FlowCollector<JalleLor.i_2>
) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        downstream.emit(value.state)
    }
}
