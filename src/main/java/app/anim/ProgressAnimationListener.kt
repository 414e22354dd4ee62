/*
 * Ties an animator's lifecycle to a controller and a shared progress holder: on start, the
 * animator the controller returns is cancelled; on cancel, a moveAnim is obtained from the
 * controller for the current progress, passed back to it, and the controller's animator is then
 * fetched and started. Null results are tolerated through safe calls.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class ProgressAnimationListener(
    val controller: AnimatedPathView.AnimatorController,
    val progress: Ref.FloatRef
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Cancel the controller's current animator, if there is one
        (AnimatedPathView.AnimatorController.dispatch(
            arrayOf(controller),
            -1990088309, 1990088324,
            System.currentTimeMillis().toInt()
        ) as ValueAnimator?)?.cancel()
    }

    override fun onAnimationCancel(animation: Animator) {
        // Reads progress.element at cancel time, so the latest value written into the shared ref
        // is used; the animator is fetched only after moveAnim is passed in, so any change that
        // call makes is seen by the start.
        val moveAnim = AnimatedPathView.AnimatorController.dispatch(
            arrayOf(controller, progress.element),
            -812985860, 812985873,
            System.currentTimeMillis().toInt()
        ) as ValueAnimator?

        AnimatedPathView.AnimatorController.dispatch(
            arrayOf(controller, moveAnim),
            -747954130, 747954136,
            System.currentTimeMillis().toInt()
        )

        (AnimatedPathView.AnimatorController.dispatch(
            arrayOf(controller),
            -1990088309, 1990088324,
            System.currentTimeMillis().toInt()
        ) as ValueAnimator?)?.start()
    }
}
