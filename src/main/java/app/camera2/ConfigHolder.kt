/*
 * Declares session settings: set preview sizes and camera type, suspend in configure, read zoom
 * and frame.
 */
package app.camera2

import android.util.Size
import app.camera3.CameraType
import app.geometry.Point3D

interface ConfigHolder {
    fun setPreviewSizes(sizes: List<Size>)

    suspend fun configure(index: Point3D)

    fun setListener(cameraType: CameraType)

    val zoomRatio: Float

    val frame: Point3D
}
