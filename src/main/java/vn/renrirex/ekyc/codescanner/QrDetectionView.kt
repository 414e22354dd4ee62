package vn.renrirex.ekyc.codescanner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Draws four corner brackets around a detected QR code. Over 300ms they shrink from 1.5x the
 * code's size down onto it, while the colour moves from yellow to green.
 */
class QrDetectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var boundingBox: RectF? = null
    private var targetBoundingBox: RectF? = null
    private val cornerPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
    }
    private val cornerLength = 40f

    // Màu thông tin: Yellow -> Green
    private val startColor = Color.YELLOW
    private val endColor = Color.GREEN
    private var currentColor = Color.YELLOW // Màu hiện tại

    // Properties for animation
    private var scaleProgress = 0f // 0 -> 1 (từ dấu [ thu hẹp xuống)
    private var colorProgress = 0f // 0 -> 1 (color animation, from yellow to green)

    /**
     * The start box side is the detected side times 1.5. For example, a 200px code starts at 300px
     * and shrinks to 200px.
     */
    private val initialScale = 1.5f // Kích thước ban đầu (1.5x của mã QR)

    // Reuse Path to avoid allocations in onDraw
    private val path = Path()

    // Animator cho các properties
    private val propertyAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 300L
        interpolator = AccelerateDecelerateInterpolator()
        // One animated value drives both the shrink and the colour, so the two always finish
        // together.
        addUpdateListener { animator ->
            scaleProgress = animator.animatedValue as Float
            colorProgress = animator.animatedValue as Float
            updateColor()
            invalidate()
        }
    }

    private fun updateColor() {
        // Tính toán màu nội suy từ yellow sang green
        currentColor = Color.rgb(
            evaluateColor(Color.red(startColor), Color.red(endColor), colorProgress),
            evaluateColor(Color.green(startColor), Color.green(endColor), colorProgress),
            evaluateColor(Color.blue(startColor), Color.blue(endColor), colorProgress)
        )
        cornerPaint.color = currentColor
    }

    /**
     * Linear per channel, truncated. Going from yellow (255,255,0) to green (0,255,0), a fraction
     * of 0.5 gives red 127 (from 127.5), green 255 and blue 0.
     */
    private fun evaluateColor(startValue: Int, endValue: Int, fraction: Float): Int {
        return (startValue + fraction * (endValue - startValue)).toInt()
    }

    private fun lerp(start: Float, end: Float, t: Float): Float {
        return start + t * (end - start)
    }

    /**
     * rect is in the coordinates of a frameWidth x frameHeight image. x and y are scaled
     * separately to this view; for example, a 720-wide frame in a 1080-wide view gives scaleX 1.5.
     * If the view has no size yet, the box collapses to a point.
     */
    fun showDetection(rect: Rect, frameWidth: Int, frameHeight: Int, onAnimFinished: () -> Unit) {
        val scaleX = width / frameWidth.toFloat()
        val scaleY = height / frameHeight.toFloat()

        // Tính toán bounding box kích thước thật (target)
        val left = rect.left * scaleX
        val top = rect.top * scaleY
        val bottom = rect.bottom * scaleY
        val fixedSize = bottom - top // QR luôn là hình vuông: cạnh lấy theo chiều cao
        // The box keeps the detected horizontal centre but uses the height as its width, so a
        // non-square rect becomes a square.
        val centerX = left + rect.width() * scaleX / 2
        targetBoundingBox = RectF(
            centerX - fixedSize / 2,
            top,
            centerX + fixedSize / 2,
            bottom
        )
        val centerY = targetBoundingBox!!.centerY()

        // Tính toán bounding box ban đầu (có thể mở rộng 1.5x)
        val initialSize = fixedSize * initialScale
        boundingBox = RectF(
            centerX - initialSize / 2,
            centerY - initialSize / 2,
            centerX + initialSize / 2,
            centerY + initialSize / 2
        )

        // Cancelling first means a new detection always restarts from the 1.5x yellow box. Calling
        // cancel on a running ValueAnimator also calls onAnimationEnd on listeners already
        // attached; they are then removed, so each callback ends only its own detection.
        propertyAnimator.cancel()
        propertyAnimator.removeAllListeners()
        // Bắt sự kiện kết thúc animation
        propertyAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimFinished()
            }
        })
        propertyAnimator.start()
    }

    fun hideDetection() {
        propertyAnimator.cancel()
        boundingBox = null
        targetBoundingBox = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val box = boundingBox
        val targetBox = targetBoundingBox
        // Nothing is drawn until showDetection sets both boxes, and nothing after hideDetection
        // clears them.
        if (box != null && targetBox != null) {
            // Tính toán bounding box động dựa trên progress
            val currentLeft = lerp(box.left, targetBox.left, scaleProgress)
            val currentTop = lerp(box.top, targetBox.top, scaleProgress)
            val currentRight = lerp(box.right, targetBox.right, scaleProgress)
            val currentBottom = lerp(box.bottom, targetBox.bottom, scaleProgress)

            // All four brackets go into one path as separate subpaths and are drawn with a single
            // call. cornerLength stays 40px whatever the box size, so on a box smaller than 80px
            // the brackets overlap.
            val animatedBox = RectF(currentLeft, currentTop, currentRight, currentBottom)

            // Reset and rebuild path each frame
            path.reset()

            // Top-left corner
            path.moveTo(animatedBox.left + cornerLength, animatedBox.top)
            path.lineTo(animatedBox.left, animatedBox.top)
            path.lineTo(animatedBox.left, animatedBox.top + cornerLength)

            // Top-right corner
            path.moveTo(animatedBox.right - cornerLength, animatedBox.top)
            path.lineTo(animatedBox.right, animatedBox.top)
            path.lineTo(animatedBox.right, animatedBox.top + cornerLength)

            // Bottom-left corner
            path.moveTo(animatedBox.left, animatedBox.bottom - cornerLength)
            path.lineTo(animatedBox.left, animatedBox.bottom)
            path.lineTo(animatedBox.left + cornerLength, animatedBox.bottom)

            // Bottom-right corner
            path.moveTo(animatedBox.right - cornerLength, animatedBox.bottom)
            path.lineTo(animatedBox.right, animatedBox.bottom)
            path.lineTo(animatedBox.right, animatedBox.bottom - cornerLength)

            canvas.drawPath(path, cornerPaint)
        }
    }
}
