/*
 * Declares start, pause, resume and a suspending transition between two Point3D values.
 */
package app.camera2

import app.geometry.Point3D

interface SessionHandler {
    fun start()

    fun pause()

    fun resume()

    suspend fun transition(first: Point3D, second: Point3D)
}
