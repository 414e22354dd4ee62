/*
 * Rebuilds and sets the owner's path from each animated float, records that float in the given
 * reference, then invalidates so the view redraws.
 */
package app.anim

import kotlin.jvm.internal.Ref

internal class FloatRefUpdater(
    private val owner: AnimatedPathView,
    private val floatRef: Ref.FloatRef
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val animatedValue = (p1 as Number).toFloat()
        val newPath = owner.pathBuilder.path(animatedValue)
        owner.setPath(newPath)
        floatRef.element = animatedValue
        owner.invalidate()
    }
}
