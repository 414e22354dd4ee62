/*
 * Builds a closed outline of four cubic curves, sized by scale and shifted by point, measures it
 * once with a PathMeasure and hands out leading slices of it for a given fraction. All work goes
 * through the static dispatchPath, picked by the sum of its second and third arguments; path and
 * move are thin entry points into keys 1 and 6. The measured outline is built lazily from the
 * scale and point current at its first use, so scale and move changes must come before the first
 * path call to show up.
 */
package app.anim

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

class PathBuilder {
    /**
     * Built on first access through key 3 (1130697627 - 1130697624), so it keeps the scale and
     * point of that moment from then on.
     */
    val pathMeasure = lazy { PathMeasure(PathBuilder.dispatchPath(arrayOf(this), 1130697627, -1130697624, System.identityHashCode(this)) as Path, true) }
    /**
     * Added to every outline coordinate; key 6 mutates this same PointF rather than replacing it.
     */
    var point = PointF(0f, 0f)
    var scale = 1f

    /** The outline cut to the given fraction of its length (key 1). */
    fun path(progress: Float): Path =
        dispatchPath(arrayOf(this, progress), 0, 1, System.identityHashCode(this)) as Path

    /** Places the outline at the given offsets (key 6). */
    fun move(x: Float, y: Float) {
        dispatchPath(arrayOf(this, x, y), 0, 6, System.identityHashCode(this))
    }

    companion object {
        // Keyed on i + i1: 1 = segment up to a fraction, 2 = point at origin, 3 = outline from the
        // current scale and point, 4 = outline from given scale and offsets, 5 = set scale,
        // 6 = set point, anything else = the lazily built PathMeasure
        @JvmStatic
        fun dispatchPath(os: Array<Any>, i: Int, i1: Int, i2: Int): Any? {
            return when (i + i1) {
                1 -> {
                    val t = os[0] as PathBuilder
                    val progress = (os[1] as Number).toFloat()
                    val path = android.graphics.Path()
                    // Takes the stretch from distance 0 to length times progress: with length 1000
                    // and progress 0.25 that is the first 250 units. Android clamps the stop to
                    // 0..length, and progress 0 leaves the path empty.
                    t.pathMeasure.value.getSegment(0.0f, t.pathMeasure.value.length * progress, path, true)
                    path
                }
                2 -> {
                    val t = os[0] as PathBuilder
                    // True only when both x and y are zero, since length() is the distance from
                    // the origin.
                    t.point.length() == 0.0f
                }
                3 -> {
                    val t = os[0] as PathBuilder
                    // Re-enters as key 4 (-251864366 + 251864370) with the current scale and
                    // point.
                    PathBuilder.dispatchPath(
                        arrayOf(t.scale, t.point.x, t.point.y),
                        -251864366, 251864370,
                        System.currentTimeMillis().toInt()
                    ) as Path
                }
                4 -> {
                    val scale = (os[0] as Number).toFloat()
                    val offsetX = (os[1] as Number).toFloat()
                    val offsetY = (os[2] as Number).toFloat()
                    val path = android.graphics.Path()
                    // The base shape spans x 0..300 and y 0..400, each value times scale plus the
                    // offset, starting at top centre (150, 0); with scale 2 and offsets (10, 5)
                    // the start is (310, 5) and the right edge is x 610.
                    val startX = scale * 150.0f + offsetX
                    val zero = scale * 0.0f
                    val top = zero + offsetY
                    path.moveTo(startX, top)
                    val firstControlX = scale * 273.57f + offsetX
                    val right = scale * 300.0f + offsetX
                    val upperY = scale * 83.12f + offsetY
                    val midY = scale * 190.4f + offsetY
                    // The four curves run top centre to right middle (300, 190.4), to bottom
                    // centre (150, 400), to left middle (0, 190.4), then back to the start,
                    // closing the outline.
                    path.cubicTo(firstControlX, top, right, upperY, right, midY)
                    val lowerY = scale * 295.52f + offsetY
                    val secondControlX = scale * 245.49f + offsetX
                    val bottom = scale * 400.0f + offsetY
                    path.cubicTo(right, lowerY, secondControlX, bottom, startX, bottom)
                    val thirdControlX = scale * 54.51f + offsetX
                    val left = zero + offsetX
                    path.cubicTo(thirdControlX, bottom, left, scale * 297.68f + offsetY, left, midY)
                    path.cubicTo(left, upperY, scale * 26.43f + offsetX, top, startX, top)
                    path
                }
                5 -> {
                    val t = os[0] as PathBuilder
                    // Only the field changes; a pathMeasure already built keeps the old size.
                    t.scale = (os[1] as Number).toFloat()
                    null
                }
                6 -> {
                    val t = os[0] as PathBuilder
                    val x = (os[1] as Number).toFloat()
                    val y = (os[2] as Number).toFloat()
                    val current = t.point
                    current.x = x
                    current.y = y
                    null
                }
                else -> (os[0] as PathBuilder).pathMeasure.value
            }
        }
    }

}
