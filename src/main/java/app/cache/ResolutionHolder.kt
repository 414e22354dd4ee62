/*
 * Satisfies PreviewSource with a caller-supplied Point3D state flow and holders for a list of Size
 * values and a CameraType.
 */
package app.cache

import android.util.Size
import app.checkpoint.ValueHolder
import app.camera3.CameraType
import app.geometry.Point3D
import app.source.PreviewSource
import kotlinx.coroutines.flow.MutableStateFlow

class ResolutionHolder(
    override val state: MutableStateFlow<Point3D>,
    override val sizes: ValueHolder<List<Size>>,
    override val options: ValueHolder<CameraType>
) : PreviewSource
