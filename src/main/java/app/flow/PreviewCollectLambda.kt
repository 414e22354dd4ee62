/*
 * Streams the capture session's preview sizes into a PreviewSizeCollector bound to this activity
 * and coroutine scope.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

class PreviewCollectLambda(
    private val camera: CaptureActivity,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = with(camera) {
        // Null sizes never reach the collector; collect suspends until the flow completes or the
        // coroutine is cancelled.
        captureSession.previewSizeFlow
            .filterNotNull()
            .collect(PreviewSizeCollector(camera,scope))
    }
}
