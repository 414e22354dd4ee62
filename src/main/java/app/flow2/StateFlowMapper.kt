/*
 * Turns an Int StateFlow into a Boolean flow: collect wraps the downstream collector in
 * PositiveFilterCollector and collects upstream through it.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class StateFlowMapper(
    private val upstream: StateFlow<Int>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collecting a StateFlow never completes, so this suspends until cancelled.
        upstream.collect(PositiveFilterCollector(collector))
    }

    class PositiveFilterCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // Every value is passed on, none dropped: 3 gives true, and 0 or -2 give false.
            downstream.emit(value > 0)
        }
    }
}
