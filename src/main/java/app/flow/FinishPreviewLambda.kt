package app.flow

import kotlinx.coroutines.CoroutineScope

class FinishPreviewLambda(
    private val camera: CaptureActivity,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = with(camera) {
        // Calls finish on the capture activity; the coroutine scope argument is unused.
        finish()
    }
}
