/*
 * Flattens a size-and-orientation pair plus an optional view size into the triple that
 * CropRectCollector consumes.
 */
package app.flow2

import android.util.Size
import app.camera3.Orientation

val PreviewSizeCombiner: suspend (Pair<Size, Orientation>, Size?) -> Triple<Size, Orientation, Size?> =
    { sizeOrientation, viewSize ->
        Triple(sizeOrientation.first, sizeOrientation.second, viewSize)
    }
