package app.frame

import android.graphics.Rect

// The rectangles the debug overlay draws, in view space.
data class DebugOverlayRects(
    val faceStartRect: Rect?,
    val faceTargetRect: Rect?,
    val faceRect: Rect?,
    val screenCropRect: Rect?
)
