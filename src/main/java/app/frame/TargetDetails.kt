/*
 * Read-only holder pairing start and target camera-space rectangles with a layer, vector and
 * transform.
 */
package app.frame

import android.graphics.Rect
import app.geometry.DoubleVector

/**
 * As a data class, equality and copy cover all five fields.
 */
data class TargetDetails(
	val startFaceRectInCameraSpace: Rect,
	val targetFaceRectInCameraSpace: Rect,
	val target: PreviewLayer,
	val startFaceVectorMatrixInCameraSpace: DoubleVector,
	val targetVector: Transform
)
