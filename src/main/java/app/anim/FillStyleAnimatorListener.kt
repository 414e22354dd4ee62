/*
 * When the animation starts, runs the given start action, switches the owner's outline paint to
 * fill-and-stroke, then starts the owner's fill.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Paint

class FillStyleAnimatorListener(
    private val startAction: () -> Unit,
    private val owner: AnimatedPathView
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        startAction()
        owner.outlinePaint.style = Paint.Style.FILL_AND_STROKE
        owner.startFill()
    }
}
