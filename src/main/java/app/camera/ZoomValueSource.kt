/*
 * Exposes a CameraSource as a FrameProcessor. processFrame emits each point into state, and ratio
 * reads back its x as a Float.
 */
package app.camera

import app.camera2.FrameProcessor
import app.geometry.Point3D
import app.source.CameraSource

class ZoomValueSource(
    @JvmField val source: CameraSource
) : FrameProcessor {
    override val ratio: Float
        get() = source.state.value.x.toFloat()

    override suspend fun processFrame(c: Point3D) {
        source.state.emit(c)
    }
}
