package app.frame

import android.graphics.Rect

// The part of the preview the capture crops to: the slice it is anchored at and its rect in
// camera space.
interface PreviewLayer {
    val regionSlice: Anchor
    val cropRectInCameraSpace: Rect

    fun getCameraSpaceBounds(): Rect = cropRectInCameraSpace

    enum class Anchor {
        MIDDLE_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_MIDDLE,
        BOTTOM_LEFT,
        MIDDLE_LEFT,
        TOP_LEFT,
        TOP_MIDDLE,
        TOP_RIGHT
    }
}
