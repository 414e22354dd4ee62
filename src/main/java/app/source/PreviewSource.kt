/*
 * Declares a writable Point3D flow with holders for a Size list and a CameraType.
 */
package app.source

import android.util.Size
import app.camera3.CameraType
import app.checkpoint.ValueHolder
import app.geometry.Point3D
import kotlinx.coroutines.flow.MutableStateFlow

interface PreviewSource {
    val state: MutableStateFlow<Point3D>
    val sizes: ValueHolder<List<Size>>
    val options: ValueHolder<CameraType>
}
