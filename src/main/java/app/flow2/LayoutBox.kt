package app.flow2

import android.graphics.RectF
import app.frame.FaceResult

/** One frame's face result, where it stands in the preview and whether liveness is asking for frames. */
class LayoutBox(
    val shape: FaceResult,
    val bounds: RectF,
    val isActive: Boolean,
)
