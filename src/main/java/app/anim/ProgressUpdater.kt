/*
 * Forwards each animated value, as a float, to the owner's setProgress.
 */
package app.anim

internal class ProgressUpdater(private val owner: AnimatedPathView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val animatedValue = (p1 as Number).toFloat()
        owner.setProgress(animatedValue)
    }
}
