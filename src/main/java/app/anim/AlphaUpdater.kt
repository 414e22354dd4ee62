/*
 * Applies each animated numeric value, as a float, to the owner view's alpha.
 */
package app.anim

internal class AlphaUpdater(private val owner: AnimatedPathView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val animatedValue = (p1 as Number).toFloat()
        owner.alpha = animatedValue
    }
}
