/*
 * Defines a suspending callback that takes one Point3D per frame, plus a float ratio.
 */
package app.camera2

import app.geometry.Point3D

interface FrameProcessor {
    suspend fun processFrame(point: Point3D)

    val ratio: Float
}
