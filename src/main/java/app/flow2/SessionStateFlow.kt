/*
 * Turns the owner-filtered session flow into a flow of bare state values by wrapping each
 * collector.
 */
package app.flow2

import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStateFlow(
    private val upstream: FilteredSessionFlow
) : Flow<JalleLor.i_2> {
    override suspend fun collect(collector: FlowCollector<JalleLor.i_2>) {
        upstream
            .collect(SessionStateCollector(collector))
    }
}
