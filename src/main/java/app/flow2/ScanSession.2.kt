package app.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class ScanSession {

    private val observeEvents: () -> Flow<ReducerEvent> = { error("stub") }

    private val currentUiState: () -> StateFlow<Boolean> = { error("stub") }

    private val onCombined: suspend (Pair<Boolean, ReducerEvent>, Int) -> Unit = { _, _ -> error("stub") }

    // Combines the `true` states with the events and hands each result on together with the given id.
    fun collectFlow(id: Int): suspend CoroutineScope.() -> Unit = {
        val flowOne = currentUiState()
        val combineFn: suspend (Boolean, ReducerEvent) -> Pair<Boolean, ReducerEvent> = { one, event ->
            one to event
        }
        StateBooleanFlow(flowOne)
            .combine(observeEvents(), combineFn)
            .collect { combined -> onCombined(combined, id) }
    }

    /**
     * Since false is never forwarded, combine keeps the last true: every pair holds true, and
     * nothing combines before the state is first true.
     */
    class StateBooleanFlow(private val flow: StateFlow<Boolean>) : Flow<Boolean> {

        override suspend fun collect(downstream: FlowCollector<Boolean>) {
            val filtered = BooleanFilterCollector(downstream)
            // A StateFlow never completes, so this suspends until cancelled.
            flow.collect(filtered)
        }

        class BooleanFilterCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Boolean> {
            // Passes on only `true` values.
            override suspend fun emit(value: Boolean) {
                // After a dropped false, the next true re-emits and re-pairs with the latest
                // event.
                if (value) {
                    downstream.emit(value)
                }
            }
        }
    }
}
