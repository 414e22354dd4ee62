/*
 * Declares a capture job that suspends while running for a Point3D, plus release.
 */
package app.camera2

import app.geometry.Point3D

interface CaptureTask {
    suspend fun runSuspended(index: Point3D)

    fun release()
}
