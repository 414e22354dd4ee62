/*
 * Rebuilds the owner's path from each animated float and invalidates so the new path draws.
 */
package app.anim

internal class PathRedrawAction(private val owner: AnimatedPathView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val animatedValue = (p1 as Number).toFloat()
        val newPath = owner.pathBuilder.path(animatedValue)
        owner.setPath(newPath)
        owner.invalidate()
    }
}
