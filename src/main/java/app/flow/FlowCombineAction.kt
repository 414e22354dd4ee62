package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

/**
 * Combines [CaptureActivity.firstSource] and [CaptureActivity.secondSource] and
 * refreshes the owner each time the first is true while the second is false.
 */
class FlowCombineAction(private val owner: CaptureActivity) {
    suspend fun CoroutineScope.runCombine() {
        // Nothing is emitted until both sources have emitted at least once.
        val combined = owner.firstSource().combine(
            owner.secondSource()
        ) { a, b -> a && !b }
        // Any emission from either source re-evaluates the condition, so refresh can repeat while
        // it stays true.
        combined.filter { it }.collect {
            owner.refresh()
        }
    }
}
