/*
 * Builds a filter from the default vertex shader and the blur fragment shader, keeping the Int
 * returned by GlUtils.dispatch in status. The first start() passes blurHelper and status to
 * BezierCurve.invoke, runs three perform calls and sets prepared; later calls run a different set
 * of three perform calls. The companion counters are shared by every instance, and their parity
 * decides whether start() proceeds or throws.
 */
package app.render2

import android.content.Context
import app.gl.GlUtils
import app.render.BezierCurve
import app.render.Renderer
import vn.renrirex.R

class BlurFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
    companion object {
        // Rolling step counters checked for parity in start()
        @JvmField
        var stateA = 0
        @JvmField
        var stateB = 1

        /**
         * Seeds stateA once: seed is 49, 49 and -1 is 49, 49 or -1 is -1, so mixed is 48 and
         * stateA starts at 48.
         */
        init {
            val seed = 1 - -48
            val mixed = (seed and 0.inv()) + (seed or -1)
            stateA = mixed % 128
        }
    }

    val blurHelper = BezierCurve()
    var prepared = false

    init {
        val vertexShader = R.raw.vertex_default
        val fragmentShader = R.raw.fragment_blur_with_hoval
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader), -302864241, 302864241, vertexShader) as Int
    }

    override fun start() {
        val step = stateA + 31
        stateB = step % 128

        // With stateA even on entry, step is odd and next is even, so the call returns normally;
        // for example 48 gives step 79, next 182 and stateA 54. An odd stateA makes step even, and
        // the call throws NullPointerException.
        if (step % 2 != 0) {
            if (!prepared) {
                val helper = blurHelper
                val program = status
                BezierCurve.invoke(arrayOf<Any>(helper, program), 1354928861, -1354928861, program)
                RenderFilter.perform(arrayOf<Any>(this), 1028736743, -1028736737, System.identityHashCode(this))
                RenderFilter.perform(arrayOf<Any>(this), -853421109, 853421116, System.identityHashCode(this))
                RenderFilter.perform(arrayOf<Any>(this), -1389583020, 1389583023, System.identityHashCode(this))
                prepared = true
                val next = stateB + 103
                stateA = next % 128
                if (next % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
            } else {
                RenderFilter.perform(arrayOf<Any>(this), 321840419, -321840406, System.identityHashCode(this))
                RenderFilter.perform(arrayOf<Any>(this), 2119369892, -2119369880, System.identityHashCode(this))
                RenderFilter.perform(arrayOf<Any>(this), 1428671609, -1428671599, System.identityHashCode(this))
                val next = stateB + 125
                stateA = next % 128
                if (next % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
            return
        }
        throw NullPointerException()
    }
}
