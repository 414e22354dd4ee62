package app.flow2

import android.graphics.RectF
import app.frame.FaceResult

/**
 * One frame's face result, where it stands in the preview, whether liveness is asking for frames,
 * and its level and index in the sequence.
 */
class LayoutBox(
    val shape: FaceResult,
    val bounds: RectF,
    val isActive: Boolean,
    val level: Int,
    val index: Int,
)
