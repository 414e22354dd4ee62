/*
 * Every 300 ms while the screen is active, hands its current frame to the capture session's render
 * state.
 */
package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class DelayedPollCoroutine(val screen: CaptureActivity) {
    suspend fun execute() {
        while(screen.isActive) {
            delay(300L)
            screen.captureSession.renderState.processFrame(screen.laUI.currentFrame())
        }
    }
}
