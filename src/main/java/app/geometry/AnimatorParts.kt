package app.geometry

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.jvm.internal.Ref

// Passes each animated value on, signed by the shared direction.
class CirclePointUpdater(
    private val onUpdate: (Float) -> Unit,
    private val direction: Ref.FloatRef
) : (Float) -> Unit {
    override fun invoke(value: Float) = onUpdate(value * direction.element)
}

// Turns the shared direction round on each repeat of the animation.
class RepeatFlipListener(private val direction: Ref.FloatRef) : AnimatorListenerAdapter() {
    override fun onAnimationRepeat(animation: Animator) {
        direction.element = -direction.element
    }
}
