/*
 * Holds a crop as an integer Rect and a floating-point RectF.
 */
package app.frame

import android.graphics.Rect
import android.graphics.RectF

data class CropRectLA(
    val cropRect: Rect,
    val cropRectFNormalised: RectF
)
