/*
 * Draws a circular ring on a light-gray track, split into equal arcs, one per liveness step: one
 * for PASSIVE, two for SEMI_ACTIVE, three for ACTIVE. Callers set the version, then call nextPart
 * per finished step; each call animates the current arc from empty to full, and its end callback
 * moves on to the next part. progressFail replaces this with one failure-colored full-ring
 * animation, and resetProgress returns to part 1 of the stored version. One ValueAnimator drives
 * the current arc, and cancelling it still runs its end callback.
 */
package vn.renrirex.ekyc.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import vn.renrirex.ekyc.utils.Common.LIVENESS_VERSION

class RenrirexLivenessProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 24f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private var progressAnimator: ValueAnimator? = null
    private var currentProgress = 0f
    private val rectF = RectF()
    /**
     * 1-based index of the arc being animated; arcs 1 until currentPart are drawn full.
     */
    private var currentPart = 1
    private var totalParts = 1
    private var completedProgress = mutableMapOf<Int, Float>()
    private var successfulColor = Color.GREEN
    private var failureColor = Color.RED
    /**
     * Only nextPart and resetProgress copy successfulColor here, so setSuccessfulColor alone does
     * not recolor the ring.
     */
    private var progressColor = Color.GREEN
    private val backgroundColor = Color.LTGRAY

    private var livenessVersion: LIVENESS_VERSION = LIVENESS_VERSION.PASSIVE
    private var isLastStepInProgress = false

    fun setSuccessfulColor(color: String) {
        try {
            // An unparsable string throws and is caught, leaving the previous color.
            successfulColor = Color.parseColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setFailureColor(color: String) {
        try {
            failureColor = Color.parseColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun startAnim(duration: Long = 2000L, onEnd: (() -> Unit)? = null) {
        // ValueAnimator.cancel also calls onAnimationEnd, so the previous step's callback runs
        // before the new animator starts.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                currentProgress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    completedProgress[currentPart] = 1f
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val strokeOffset = paint.strokeWidth / 2
        // Insets the bounds by half the 24 px stroke so the stroke stays inside the view: a
        // 200×200 view gives 12..188.
        rectF.set(strokeOffset, strokeOffset, w - strokeOffset, h - strokeOffset)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cX = width / 2f
        val cY = height / 2f
        // For a 200 px view: 200 / 2 - 12 = 88, matching the arc inset; the halving is integer
        // division.
        val radius = maxOf(width, height) / 2 - paint.strokeWidth / 2
        paint.color = backgroundColor
        canvas.drawCircle(cX, cY, radius, paint)

        paint.color = progressColor

        // Completed parts are drawn as full arcs, starting from the top
        val anglePerPart = 360f / totalParts
        for (part in 1 until currentPart) {
            // With three parts each spans 120°: part 1 starts at -90 (the top, angles running
            // clockwise), part 2 at 30, part 3 at 150.
            canvas.drawArc(rectF, -90f + anglePerPart * (part - 1), anglePerPart, false, paint)
        }

        val startAngle = -90f + anglePerPart * (currentPart - 1)
        val sweepAngle = anglePerPart * currentProgress
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint)
    }

    fun nextPart(duration: Long = 600L) {
        // Trace with two parts: the first call fills part 1, and its callback moves to part 2. The
        // second sets the flag and fills part 2, and calls made meanwhile return. When it ends the
        // part stays 2 and the flag clears, so another call replays part 2.
        if (currentPart <= totalParts) {
            if (currentPart == totalParts && isLastStepInProgress) {
                return
            }
            progressColor = successfulColor
            if (currentPart == totalParts) {
                isLastStepInProgress = true
            }
            startAnim(duration) {
                if (currentPart < totalParts) {
                    currentPart++
                    currentProgress = 0f
                }
                if (currentPart == totalParts) {
                    isLastStepInProgress = false
                }
            }
        }
    }

    fun setLivenessVersion(version: LIVENESS_VERSION) {
        // Stopped first: cancelling fires the running step's end callback, which would advance
        // the part reset below.
        stopProgress()
        livenessVersion = version
        totalParts = when (livenessVersion) {
            LIVENESS_VERSION.PASSIVE -> 1
            LIVENESS_VERSION.SEMI_ACTIVE -> 2
            LIVENESS_VERSION.ACTIVE -> 3
        }
        currentPart = 1
        completedProgress.clear()
    }

    fun progressFail(duration: Long = 2000L) {

        progressColor = failureColor
        // With part 0 of one, the start angle is -90 - 360 = -450, which is the top, and the sweep
        // covers the whole ring.
        currentPart = 0
        totalParts = 1
        completedProgress.clear()
        isLastStepInProgress = false
        startAnim(duration)
    }

    fun stopProgress() {
        // Only the current arc is cleared; earlier parts stay drawn full.
        progressAnimator?.cancel()
        currentProgress = 0f
        invalidate()
    }

    fun resetProgress() {
        progressAnimator?.cancel()
        currentProgress = 0f
        currentPart = 1
        progressColor = successfulColor
        isLastStepInProgress = false
        // Reapplying the stored version restores totalParts, which progressFail forces to 1.
        setLivenessVersion(livenessVersion)
        completedProgress.clear()
        isLastStepInProgress = false
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so it no longer invalidates the detached view.
        progressAnimator?.cancel()
    }

}
