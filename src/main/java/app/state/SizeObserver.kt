/*
 * Turns preview sizes published on the page store's event bus into ready transitions of its state
 * machine, suspending while it collects.
 */
package app.state

import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class SizeObserver(private val machine: PageStore) {

    suspend operator fun invoke(scope: CoroutineScope) {
        machine.eventBus.previewSizes()
            .filterNotNull()
            .collect(SizeCollector(machine))
    }

    class SizeCollector(private val machine: PageStore) : FlowCollector<Size> {
        // Any non-null size moves the machine to the ready state.
        override suspend fun emit(value: Size) {
            machine.stateMachine.transition(PageStore.StateEvents.ReadyState)
        }
    }
}
