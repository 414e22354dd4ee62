/*
 * Calls the owner's refresh once the animation it listens to ends.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ViewRefreshEndListener(private val owner: AnimatedPathView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        owner.refresh()
    }
}
