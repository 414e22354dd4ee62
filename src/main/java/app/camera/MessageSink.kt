/*
 * Adapts a SessionSource to CaptureTask: release sets its config flag, and each point passed in is
 * emitted into its state.
 */
package app.camera

import app.camera2.CaptureTask
import app.geometry.Point3D
import app.source.SessionSource

class MessageSink(private val source: SessionSource) : CaptureTask {
    override fun release() {
        source.config.flag = true
    }

    override suspend fun runSuspended(any: Point3D) {
        source.state.emit(any)
    }

}
