package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class DelayedPollCoroutine(val f: CameraFragment) {
    suspend fun execute() {
        while(f.isActive) {
            // Samples one frame per 300 ms; delay also exits on cancellation.
            delay(300L)
            f.captureSession.renderState.processFrame(f.laUI.currentFrame())
        }
    }
}
