/*
 * Immutable value holding two Long times, a Boolean flag and a nullable RectF.
 */
package app.flow2

import android.graphics.RectF

data class HeldFrameData(
    val startTimeFPS: Long,
    val timestamp: Long,
    val isSupplementary: Boolean,
    val faceRectFNormalised: RectF?
)
