/*
 * On animation end, releases the held animation state first, then runs the supplied end action.
 */
package app.anim

import android.animation.Animator

class EndActionListener(
    private val host: AnimatedPathView.AnimationState,
    private val endAction: Runnable
) : AnimationListenerBase() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        AnimatedPathView.AnimationState.release(host)
        endAction.run()
    }
}
