package app.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.geometry.Point3D

/**
 * The capture screen's oval (hovalView in activity_full_screen): PathBuilder's outline fitted to
 * the view, drawn whole in strokePaint and up to the progress in outlinePaint, filled once
 * startFill is called. dispatch (selector = left + right): 5 = its PathBuilder, 27 = set the
 * end-animation flag, 30 = set the progress path.
 */
class AnimatedPathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    val pathBuilder = PathBuilder()
    val leftPathBuilder = PathBuilder()
    val rightPathBuilder = PathBuilder()
    val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f; color = Color.WHITE }
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.LTGRAY }
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.WHITE; alpha = 0 }
    val controller = AnimatorController(this)
    var progress = 0f
        private set
    var endAnimationFlag = false
        private set
    private var progressPath: Path? = null
    private var filling = false

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? {
            val view = args[0] as AnimatedPathView
            return when (left + right) {
                5 -> view.pathBuilder
                27 -> { view.setLAEndAnimationFlag(args[1] as Boolean); null }
                30 -> { view.setPath(args[1] as Path); null }
                else -> null
            }
        }
    }

    fun setPath(path: Path) {
        progressPath = path
    }

    fun setProgress(value: Float) {
        progress = value
        setPath(pathBuilder.path(value))
        invalidate()
    }

    /** Animated colour values of the progress outline. */
    fun setIntValue(value: Int) {
        outlinePaint.color = value
        invalidate()
    }

    fun startFill() {
        filling = true
        invalidate()
    }

    fun refresh() {
        setPath(pathBuilder.path(progress))
        invalidate()
    }

    fun setLAEndAnimationFlag(flag: Boolean) {
        endAnimationFlag = flag
    }

    /** The oval's state as the renderer samples it: progress, offsets and the end flag. */
    fun currentFrame(): Point3D =
        Point3D(progress.toDouble(), pathBuilder.point.x.toDouble(), pathBuilder.point.y.toDouble(), if (endAnimationFlag) 1 else 0)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline spans 300 by 400 units; it takes 80% of the view, centred.
        val scale = minOf(w / 300f, h / 400f) * 0.8f
        for (builder in listOf(pathBuilder, leftPathBuilder, rightPathBuilder)) {
            PathBuilder.dispatchPath(arrayOf(builder, scale), 0, 5, 0)
            builder.move((w - 300f * scale) / 2, (h - 400f * scale) / 2)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val outline = PathBuilder.dispatchPath(arrayOf(pathBuilder), 0, 3, 0) as Path
        if (filling) canvas.drawPath(outline, fillPaint)
        canvas.drawPath(outline, strokePaint)
        progressPath?.let { canvas.drawPath(it, outlinePaint) }
    }

    /**
     * The looping animator and the progress animator that replaces itself on cancel. dispatch:
     * 0 = after a restart, 2 = the looping animator, 6 = set the progress animator, 11 = whether the
     * loop is stopped, 13 = a progress animator from the given value, 15 = the progress animator.
     */
    class AnimatorController(val view: AnimatedPathView) {
        var stopped = false
        var restarts = 0
        var current: ValueAnimator? = null
        val loop: ValueAnimator = ValueAnimator.ofInt(0, 255, 0).apply {
            duration = 1500L
            addUpdateListener { PaintAlphaUpdater(view).invoke(it.animatedValue) }
            addListener(AnimationRestartListener(this@AnimatorController))
        }

        companion object {
            @JvmStatic
            fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? {
                val controller = args[0] as AnimatorController
                return when (left + right) {
                    0 -> { controller.restarts++; null }
                    2 -> controller.loop
                    6 -> { controller.current = args[1] as ValueAnimator?; null }
                    11 -> controller.stopped
                    13 -> ValueAnimator.ofFloat((args[1] as Number).toFloat(), 1f).apply {
                        addUpdateListener { ProgressUpdater(controller.view).invoke(it.animatedValue) }
                    }
                    15 -> controller.current
                    else -> null
                }
            }
        }
    }

    /** An animation that runs until its end releases it. */
    class AnimationState(val view: AnimatedPathView) {
        var animator: Animator? = null

        companion object {
            @JvmStatic
            fun release(state: AnimationState) {
                state.animator = null
            }
        }
    }
}
