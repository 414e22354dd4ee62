/*
 * Serves as a one-argument function that, given a progress number, fetches a PathBuilder through
 * the host's dispatch, cuts its outline to that fraction, hands the slice back to the host and
 * redraws. invoke enters dispatchUpdate with key 0, which falls through to invokeUpdate, which
 * re-enters with key 1 where the work is done; the call returns Unit.
 */
package app.anim

import android.graphics.Path
import kotlin.jvm.internal.Lambda

class PathUpdateLambda(val host: AnimatedPathView) : Lambda<Any?>(1), (Any?) -> Any? {

    companion object {
        // Runs the update when i1 + i2 == 1; any other key goes through invokeUpdate
        @JvmStatic
        fun dispatchUpdate(os: Array<Any?>, i1: Int, i2: Int, i3: Int): Any? {
            return when (i1 + i2) {
                1 -> {
                    val p = os[0] as PathUpdateLambda
                    // The argument must be a Number; null or any other type fails this cast with
                    // an exception.
                    val progress = (os[1] as Number).toFloat()
                    val builder = AnimatedPathView.dispatch(
                        arrayOf(p.host),
                        1285116185, -1285116180,
                        System.currentTimeMillis().toInt()
                    ) as PathBuilder
                    // Key 1 of dispatchPath (1782512331 - 1782512330): the outline cut to
                    // progress.
                    val path = PathBuilder.dispatchPath(
                        arrayOf(builder, progress),
                        1782512331, -1782512330,
                        System.identityHashCode(builder)
                    ) as Path
                    AnimatedPathView.dispatch(
                        arrayOf(p.host, path),
                        -1654264182, 1654264212,
                        System.currentTimeMillis().toInt()
                    )
                    // Comes after the path is handed to the host, so the redraw picks up the new
                    // slice.
                    p.host.invalidate()
                    null
                }
                else -> PathUpdateLambda.invokeUpdate(os)
            }
        }

        @JvmStatic
        fun invokeUpdate(os: Array<Any?>): Unit {
            val p = os[0] as PathUpdateLambda
            val progress = (os[1] as Number).toFloat()
            PathUpdateLambda.dispatchUpdate(
                arrayOf(p, progress),
                697166985, -697166984,
                System.identityHashCode(p)
            )
            Unit
        }
    }

    override fun invoke(p1: Any?): Any? {
        return PathUpdateLambda.dispatchUpdate(
            arrayOf(this, p1),
            -377564269, 377564269,
            System.identityHashCode(this)
        )
    }
}
