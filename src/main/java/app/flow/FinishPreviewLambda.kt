package app.flow

import kotlinx.coroutines.CoroutineScope

class FinishPreviewLambda(
    private val camera: CameraFragment,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = with(camera) {
        // Calls finish on the camera fragment; the coroutine scope argument is unused.
        finish()
    }
}
