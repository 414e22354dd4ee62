/*
 * Backs ConfigHolder with a PreviewSource. Sizes and listener are written into the source's
 * values, and configure emits into source.state, which both getters read back.
 */
package app.camera

import android.util.Size
import app.camera2.ConfigHolder
import app.geometry.Point3D
import app.camera3.CameraType
import app.source.PreviewSource

class SurfaceConfigurator(
    @JvmField val source: PreviewSource
) : ConfigHolder {
    /**
     * Uses only the x coordinate of the current point, so a point with x 2.0 gives 2.0f.
     */
    override val zoomRatio: Float
        get() = source.state.value.x.toFloat()

    override val frame: Point3D
        get() = source.state.value

    override fun setPreviewSizes(sizes: List<Size>) {
        source.sizes.value = sizes
    }

    override fun setListener(listener: CameraType) {
        source.options.value = listener
    }

    override suspend fun configure(c: Point3D) {
        source.state.emit(c)
    }
}
