/*
 * Picks one of eight edge anchors in the preview layout and builds a crop rectangle there, sized
 * from the layout width and a scale taken from the liveness parameters. cropFrame first derives
 * that scale from the eyeLineOffsets width. It then turns the angle between the two points
 * returned for previewSize and previewLayoutSize into a sector index in sliceOrder. The chosen
 * anchor places a 3:4 slice against that part of the layout, and the slice is then stretched to
 * the display's aspect ratio. The result carries both the anchor and the rectangle.
 */
package app.flow2

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import app.capture.LivenessParameters
import app.frame.FrameCropper
import app.frame.PreviewLayer
import app.geometry.GeometryUtil

/**
 * Computes the crop region for a preview frame.
 */
class CropRegionCalculator : FrameCropper {
    /**
     * Immutable result that pairs the chosen anchor with the crop rectangle; equality and copy
     * come from the data class.
     */
    data class Target(
        override val regionSlice: PreviewLayer.Anchor,
        override val cropRectInCameraSpace: Rect,
    ) : PreviewLayer

    /**
     * Returns a new Target on each call, and the class keeps no state between calls.
     */
    override fun cropFrame(
        previewSize: Rect,
        previewLayoutSize: Rect,
        displayRect: Rect,
        livenessParams: LivenessParameters,
        eyeLineOffsets: RectF,
    ): PreviewLayer {
        // Scale factor from the frame width, bounded by the liveness parameters
        var scale = Math.min(
            eyeLineOffsets.width() - (LivenessParameters.resolve(
                arrayOf<Any?>(livenessParams), -1963794378, 1963794382,
                System.identityHashCode(livenessParams)
            ) as Double),
            LivenessParameters.resolve(
                arrayOf<Any?>(livenessParams), 807666498, -807666487,
                System.identityHashCode(livenessParams)
            ) as Double
        ).toFloat()
        // The scale above is the smaller of the width minus one parameter value and a second
        // parameter value.
        val frameWidth = eyeLineOffsets.width().toDouble()
        // This alternative is the larger of the width plus that same first value and a third
        // parameter value.
        val narrowScale = Math.max(
            (LivenessParameters.resolve(
                arrayOf<Any?>(livenessParams), -1963794378, 1963794382,
                System.identityHashCode(livenessParams)
            ) as Double) + frameWidth,
            LivenessParameters.resolve(
                arrayOf<Any?>(livenessParams), -669387033, 669387047,
                System.identityHashCode(livenessParams)
            ) as Double
        ).toFloat()
        // Frames that are not wider than the threshold use the lower-bounded scale
        if (!(eyeLineOffsets.width() > (LivenessParameters.resolve(
                arrayOf<Any?>(livenessParams), -812988698, 812988710,
                System.identityHashCode(livenessParams)
            ) as Double))
        ) {
            // A width exactly equal to the threshold also lands here, since only a strictly wider
            // frame keeps the first scale.
            scale = narrowScale
        }

        val previewCenter = GeometryUtil.dispatch(
            arrayOf<Any?>(previewSize), 960252792, -960252787, System.currentTimeMillis().toInt()
        ) as Point
        val layoutCenter = GeometryUtil.dispatch(
            arrayOf<Any?>(previewLayoutSize), 960252792, -960252787, System.currentTimeMillis().toInt()
        ) as Point

        // Angle between both points, shifted by half a sector so each anchor covers a centred sector
        val targetAngle = GeometryUtil.dispatch(
            arrayOf<Any?>(previewCenter, layoutCenter), -495935993, 495935996, System.currentTimeMillis().toInt()
        ) as Double
        // Eight anchors give eight sectors of π/4 radians each.
        val pieCount = sliceOrder.size
        val angleStep = 2.0 * Math.PI / pieCount
        // Example: an angle of 0.5 rad becomes 0.5 + 0.39 = 0.89, which divided by 0.785 gives
        // index 1, BOTTOM_RIGHT; without the half-sector shift it would give index 0,
        // MIDDLE_RIGHT.
        val wrapped = (targetAngle + Math.PI / pieCount) % (2.0 * Math.PI)

        // Slice width follows the layout width; its height keeps a 3:4 ratio
        val sliceWidth = previewLayoutSize.width() * scale / (LivenessParameters.resolve(
            arrayOf<Any?>(livenessParams), -1616677880, 1616677881,
            System.identityHashCode(livenessParams)
        ) as Double).toFloat()
        val sliceLong = sliceWidth.toInt()
        // Example: a slice width of 300 gives sliceLong 300 and sliceShort 400.
        val sliceShort = (sliceWidth / 0.75f).toInt()
        val slicePieSize = Size(sliceLong, sliceShort)
        val sliceIndex = (wrapped / angleStep).toInt()
        val sliceAnchor = sliceOrder[sliceIndex]

        // Each point is the slice's top-left corner in layout coordinates. Right and bottom
        // anchors subtract the slice size so the slice ends flush with that edge, and middle
        // anchors centre it using integer halving.
        val anchor = when (sliceAnchor) {
            PreviewLayer.Anchor.MIDDLE_RIGHT -> Point(
                previewLayoutSize.width() - slicePieSize.width,
                previewLayoutSize.height() / 2 - slicePieSize.height / 2
            )
            PreviewLayer.Anchor.BOTTOM_RIGHT -> Point(
                previewLayoutSize.width() - slicePieSize.width,
                previewLayoutSize.height() - slicePieSize.height
            )
            PreviewLayer.Anchor.BOTTOM_MIDDLE -> Point(
                previewLayoutSize.width() / 2 - slicePieSize.width / 2,
                previewLayoutSize.height() - slicePieSize.height
            )
            PreviewLayer.Anchor.BOTTOM_LEFT -> Point(0, previewLayoutSize.height() - slicePieSize.height)
            PreviewLayer.Anchor.MIDDLE_LEFT -> Point(0, previewLayoutSize.height() / 2 - slicePieSize.height / 2)
            PreviewLayer.Anchor.TOP_LEFT -> Point(0, 0)
            PreviewLayer.Anchor.TOP_MIDDLE -> Point(previewLayoutSize.width() / 2 - slicePieSize.width / 2, 0)
            PreviewLayer.Anchor.TOP_RIGHT -> Point(previewLayoutSize.width() - slicePieSize.width, 0)
        }

        // Widen the slice to the display aspect ratio, keeping it centred on the slice
        val displayAspect = displayRect.width().toFloat() / displayRect.height().toFloat()
        // A display narrower than 3:4 keeps the slice width and grows its height; otherwise the
        // height stays and the width grows.
        val cropRect = if (0.75f > displayAspect) {
            val cropHeight = (sliceLong / displayAspect).toInt()
            val newSliceSize = Size(sliceLong, cropHeight)
            // Example: a 1080x1920 display gives an aspect of 0.5625, so a 300x400 slice becomes
            // 533 high and shifts up by 66 to stay centred.
            val offsetY = (newSliceSize.height / 2.0f - slicePieSize.height / 2.0f).toInt()
            Rect(
                anchor.x,
                anchor.y - offsetY,
                anchor.x + slicePieSize.width,
                anchor.y - offsetY + newSliceSize.height
            )
        } else {
            // Example: a square display gives a cropWidth of 400 for a 400-high slice, and offsetX
            // is 200 - 150 = 50.
            val cropWidth = (sliceShort * displayAspect).toInt()
            val newSliceSize = Size(cropWidth, sliceShort)
            val offsetX = (newSliceSize.width / 2.0f - slicePieSize.width / 2.0f).toInt()
            Rect(
                anchor.x - offsetX,
                anchor.y,
                anchor.x - offsetX + newSliceSize.width,
                anchor.y + slicePieSize.height
            )
        }

        // The offsets are not clamped, so the rectangle may start at a negative coordinate or
        // reach past the layout edge.
        return Target(sliceAnchor, cropRect)
    }
    /**
     * An anchor's index in sliceOrder equals the sector number computed in cropFrame, so
     * reordering the entries changes which anchor each angle selects.
     */
    companion object {
        // Anchor for each angle sector, starting at the right
        val sliceOrder: Array<PreviewLayer.Anchor> = arrayOf(
            PreviewLayer.Anchor.MIDDLE_RIGHT,
            PreviewLayer.Anchor.BOTTOM_RIGHT,
            PreviewLayer.Anchor.BOTTOM_MIDDLE,
            PreviewLayer.Anchor.BOTTOM_LEFT,
            PreviewLayer.Anchor.MIDDLE_LEFT,
            PreviewLayer.Anchor.TOP_LEFT,
            PreviewLayer.Anchor.TOP_MIDDLE,
            PreviewLayer.Anchor.TOP_RIGHT
        )
    }
}
