/*
 * Passes each animated value, converted to an Int, to the owner's setIntValue.
 */
package app.anim

internal class IntValueForwarder(private val owner: AnimatedPathView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val animatedValue = (p1 as Number).toInt()
        owner.setIntValue(animatedValue)
    }
}
