package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/** Collects the flow and hands each emitted value to the owning store. */
class LayoutBoxCollector(
    private val flow: MutableSharedFlow<LayoutBox>,
    private val owner: PreferenceStore,
    private val active: Boolean,
) {
    suspend fun collectFlow() {
        // A shared flow never completes, so this suspends until the collecting coroutine is
        // cancelled.
        flow.collect(FlowEmitter(owner, active))
    }

    class FlowEmitter(
        private val owner: PreferenceStore,
        private val active: Boolean
    ) : FlowCollector<LayoutBox> {
        override suspend fun emit(value: LayoutBox) {
            // Bounds and counters are updated for every value, before any verify or refresh runs.
            owner.storeBounds(value.bounds)
            val atomicA = owner.counterA()
            val atomicB = owner.counterB()
            atomicA.set(atomicB.get() - owner.offset())

            // Refresh unless the cursor sits at the limit, except when the value reached
            // the limit before the deadline while active.
            val shouldRefresh =
                owner.cursor() != owner.limit() ||
                    (value.level >= owner.limit() &&
                        owner.deadline() >= System.nanoTime() &&
                        active)

            when {
                // Index 1 always verifies, even when shouldRefresh is true.
                value.index == 1 -> owner.verifyStore(value, active)
                shouldRefresh -> owner.refresh(value)
                else -> { }
            }
        }
    }
}
