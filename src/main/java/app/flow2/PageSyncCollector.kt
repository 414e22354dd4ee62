package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

// Combines the sampler's two flows and reacts to each distinct (value, flag) pair.
class PageSyncCollector(private val repository: SensorSampler) {
    /**
     * Suspends until the combined flow completes; combine waits for both sampler flows to emit
     * once, then pairs their latest values whenever either emits.
     */
    suspend fun syncPages() {
        // Consecutive equal pairs are dropped downstream, so the collector runs only when the
        // value or the flag actually changes.
        combine(
            repository.subscriberCount,
            repository.distinctSubscribers
        ) { stateValue, subscriptionChanged ->
            Pair(stateValue, subscriptionChanged)
        }.distinctUntilChanged().collect(ChangeCollector(repository))
    }

    private class ChangeCollector(private val repository: SensorSampler) : FlowCollector<Pair<Long, Boolean>> {
        override suspend fun emit(value: Pair<Long, Boolean>) {
            val (stateValue, subscriptionChanged) = value
            // Refresh runs for every distinct pair, even when the flag is false.
            repository.refreshSensors()
            if (subscriptionChanged) {
                repository.onSubscriberCount(stateValue)
            }
        }
    }
}
