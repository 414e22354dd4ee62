/*
 * Feeds the source's input through its processor and collects every result into a
 * FlowEventCollector.
 */
package app.flow2

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda(private val source: EventSource) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.processor.results(source.input).collect(FlowEventCollector(source))
    }
}
