/*
 * Builds Android ValueAnimator instances for float, int and ARGB colour values and forwards each
 * frame's animated value to a callback supplied by the caller. Callers pass untyped argument
 * arrays, and dispatch picks a branch from the sum of id and total. Several branches build their
 * animator by calling dispatch again with selector pairs that sum to 7 (createFloatAnimator) or 0
 * (the fixed int animator). The three dispatch helpers at the end run on every frame: each casts
 * animatedValue to the type its animator produces and passes it on.
 */
package app.geometry

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.jvm.internal.Ref

object AnimatorHelper {
    /**
     * Expects six entries in this order: start, end, duration in ms, repeat count, repeat mode and
     * the callback; the numeric entries may be any Number type.
     */
    fun createFloatAnimator(args: Array<Any?>): ValueAnimator {
        val start = (args[0] as Number).toFloat()
        val end = (args[1] as Number).toFloat()
        val duration = (args[2] as Number).toLong()
        val repeatCount = (args[3] as Number).toInt()
        val repeatMode = (args[4] as Number).toInt()
        val onUpdate = args[5] as (Float) -> Unit
        return ValueAnimator.ofFloat(start, end).apply {
            this.duration = duration
            // Repeat settings are applied only for a positive count or INFINITE (-1); a count of 0
            // or any other negative keeps the animator's defaults, so the mode is ignored as well.
            if (repeatCount > 0 || repeatCount == ValueAnimator.INFINITE) {
                this.repeatCount = repeatCount
                this.repeatMode = repeatMode
            }
            addUpdateListener { dispatchFloat(onUpdate, it) }
        }
    }

    fun dispatch(args: Array<Any?>, id: Int, total: Int, cursor: Int): Any? {
        // The handler is selected by the sum of the first two selector arguments.
        @Suppress("UNCHECKED_CAST")
        return when (id + total) {
            2 -> {
                val onUpdate = args[0] as (Float) -> Unit
                // The direction holder starts at 1 and is shared by the updater and the repeat
                // listener.
                val direction = Ref.FloatRef()
                direction.element = 1f
                val circlePointUpdater = CirclePointUpdater(onUpdate, direction)
                (dispatch(arrayOf(6f, -6f, 2000L, 2, ValueAnimator.REVERSE, circlePointUpdater), -836420335, 836420342, 2) as ValueAnimator)
                    .apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        addListener(RepeatFlipListener(direction))
                    }
            }
            3 -> {
                val onUpdate = args[0] as (Int) -> Unit
                // The selectors sum to 0 and fall through to the else branch, so the 180 to 0 int
                // animation over 200 ms comes from there; these range values are only
                // cast-checked.
                dispatch(arrayOf(180, 0, 200L, 0, 1, onUpdate), -802134045, 802134045, 180) as ValueAnimator
            }
            5 -> {
                val fromColor = (args[0] as Number).toInt()
                val toColor = (args[1] as Number).toInt()
                val onUpdate = args[2] as (Int) -> Unit
                ValueAnimator.ofArgb(fromColor, toColor).apply {
                    duration = 200L
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { dispatchArgb(onUpdate, it) }
                }
            }
            7 -> createFloatAnimator(args)
            8 -> {
                val start = (args[0] as Number).toFloat()
                val end = (args[1] as Number).toFloat()
                val duration = (args[2] as Number).toLong()
                val onUpdate = args[3] as (Float) -> Unit
                // A repeat count of 0 skips the repeat block in createFloatAnimator, so the
                // animation runs once.
                dispatch(arrayOf(start, end, duration, 0, 1, onUpdate), -836420335, 836420342, 0) as ValueAnimator
            }
            // Branches 6, 4 and 1 only forward the current frame of an existing animator and
            // return null.
            6 -> {
                val onUpdate = args[0] as (Int) -> Unit
                dispatchArgb(onUpdate, args[1] as ValueAnimator)
                null
            }
            4 -> {
                val onUpdate = args[0] as (Float) -> Unit
                dispatchFloat(onUpdate, args[1] as ValueAnimator)
                null
            }
            1 -> {
                val onUpdate = args[0] as (Int) -> Unit
                dispatchInt(onUpdate, args[1] as ValueAnimator)
                null
            }
            else -> {
                // The passed range and repeat values are read but a fixed range is used.
                (args[0] as Number).toInt()
                (args[1] as Number).toInt()
                (args[2] as Number).toLong()
                (args[3] as Number).toInt()
                (args[4] as Number).toInt()
                // args must still hold six entries with Numbers in the first five, or the casts
                // above throw.
                val onUpdate = args[5] as (Int) -> Unit
                ValueAnimator.ofInt(180, 0).apply {
                    duration = 200L
                    addUpdateListener { dispatchInt(onUpdate, it) }
                }
            }
        }
    }

    fun dispatchInt(onUpdate: (Int) -> Unit, animator: ValueAnimator) {
        // This is valid only for animators built with ofInt or ofArgb, whose animated values are
        // Int.
        onUpdate(animator.animatedValue as Int)
    }

    fun dispatchArgb(onUpdate: (Int) -> Unit, animator: ValueAnimator) {
        onUpdate(animator.animatedValue as Int)
    }

    fun dispatchFloat(onUpdate: (Float) -> Unit, animator: ValueAnimator) {
        // This is valid only for ofFloat animators; an Int animator would fail this cast.
        onUpdate(animator.animatedValue as Float)
    }
}
