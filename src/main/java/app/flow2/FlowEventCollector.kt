/*
 * Routes each face result to the source's matching handler and drops results once the source's job
 * is inactive. Capture failures raised by either handler go back to the processor.
 */
package app.flow2

import app.core.CaptureException
import app.frame.FaceResult
import app.geometry.StoppableScope
import kotlinx.coroutines.flow.FlowCollector

internal class FlowEventCollector(private val source: EventSource) : FlowCollector<FaceResult> {
    override suspend fun emit(value: FaceResult) {
        // Results that arrive after the owning job has stopped are dropped
        if (!(source as StoppableScope).job.isActive) return
        try {
            when (value) {
                is FaceResult.WithFace -> source.handleFace(value)
                is FaceResult.NoFace -> source.handleNoFace(value)
            }
        } catch (exc: CaptureException) {
            // The CaptureException is handed to the processor instead of being rethrown from emit.
            source.processor.onError(exc)
        }
    }
}
