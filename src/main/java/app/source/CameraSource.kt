/*
 * Declares one writable Point3D state flow for implementers to expose.
 */
package app.source

import app.geometry.Point3D
import kotlinx.coroutines.flow.MutableStateFlow

interface CameraSource {
    val state: MutableStateFlow<Point3D>
}
