/*
 * Sends the supplied frame to the host's frame-source flow, or emits a camera error event on the
 * event flow when no frame was given.
 */
package app.flow2

import app.camera3.CameraFrame
import app.core.CameraException
import app.frame.CameraEvent
import kotlinx.coroutines.CoroutineScope

class FrameErrorEmitter(
    private val frames: CameraFrame?,
    private val host: FlowHolder
) {
    suspend fun emit(scope: CoroutineScope) {
        if (frames != null) {
            FlowHolder.camera(host).resume()
            FlowHolder.camera(host).start()
            // pause() runs after resume() and start(), and its return value is what gets passed to
            // configure before the frame is emitted.
            FlowHolder.configHolder(host)
                .configure(FlowHolder.camera(host).pause())
            FlowHolder.frameSourceFlow(host).emit(frames)
        } else {
            FlowHolder.cameraEventFlow(host).emit(
                CameraEvent.ErrorEvent(
                    CameraException(FlowHolder.exceptionContext(host), "Frame not available, perhaps corrupt")
                )
            )
        }
    }
}
