/*
 * When an animation ends, asks the controller's dispatch for a Boolean; only when it is false does
 * it fetch an Animator from the controller, start it and make one more dispatch call, so a true
 * result lets the run end with no restart.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationRestartListener(val controller: AnimatedPathView.AnimatorController) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Restart the animation unless the controller's flag is set
        if (!(AnimatedPathView.AnimatorController.dispatch(
                arrayOf(controller),
                1678459575, -1678459564,
                System.currentTimeMillis().toInt()
            ) as Boolean)) {

            (AnimatedPathView.AnimatorController.dispatch(
                arrayOf(controller),
                -111183976, 111183978,
                System.currentTimeMillis().toInt()
            ) as Animator).start()

            // Made only after start(), so it runs with the fetched animator already started; its
            // result is ignored.
            AnimatedPathView.AnimatorController.dispatch(
                arrayOf(controller),
                -1955311045, 1955311045,
                System.currentTimeMillis().toInt()
            )
        }
    }
}
