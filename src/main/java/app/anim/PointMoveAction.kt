package app.anim

import android.graphics.PointF

internal class PointMoveAction(private val owner: AnimatedPathView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val point = p1 as PointF
        // The two builders are shifted by mirrored offsets.
        owner.leftPathBuilder.move(-point.x, point.y)
        // For point (3, 5): left moves by (-3, 5), right by (3, -5).
        owner.rightPathBuilder.move(point.x, -point.y)
        owner.invalidate()
    }
}
