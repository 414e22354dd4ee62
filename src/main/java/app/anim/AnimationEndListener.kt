package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(val host: AnimatedPathView) : AnimatorListenerAdapter() {

    /**
     * Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled animation hands
     * over the flag too.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Hand the host a false flag once the animation ends
        val view = host
        AnimatedPathView.dispatch(
            arrayOf(view, false),
            -1795902308, 1795902335,
            System.currentTimeMillis().toInt()
        )
    }
}
