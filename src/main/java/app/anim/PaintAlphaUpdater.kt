/*
 * Sets both the fill and stroke paint alpha from each animated Int value, then invalidates the
 * owner.
 */
package app.anim

internal class PaintAlphaUpdater(private val owner: AnimatedPathView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val animatedValue = (p1 as Number).toInt()
        owner.fillPaint.alpha = animatedValue
        owner.strokePaint.alpha = animatedValue
        owner.invalidate()
    }
}
