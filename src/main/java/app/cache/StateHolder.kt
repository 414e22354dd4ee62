/*
 * Wraps one MutableStateFlow of Point3D as the state of a CameraSource.
 */
package app.cache

import app.geometry.Point3D
import app.source.CameraSource
import kotlinx.coroutines.flow.MutableStateFlow

class StateHolder(override val state: MutableStateFlow<Point3D>) : CameraSource
