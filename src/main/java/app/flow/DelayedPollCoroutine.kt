package app.flow

import kotlinx.coroutines.delay

internal class DelayedPollCoroutine(val f: CameraFragment) {
    suspend fun execute() {
        while(f.cs.isActive) {
            // Samples one frame per 300 ms; delay also exits on cancellation.
            delay(300L)
            f.cameraHolder.renderState.processFrame(f.laUI.currentFrame())
        }
    }
}
