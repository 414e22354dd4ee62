/*
 * Builds a filter from the crop vertex and fragment shaders. start() makes one perform call
 * between two counter updates that never change which code runs; for example, stateA 0 gives
 * stateB 77 and then stateA 40.
 */
package app.render2

import android.content.Context
import app.gl.GlUtils
import app.render.Renderer
import vn.renrirex.R

class CropFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
    companion object {
        // Rolling step counters
        @JvmField
        var stateA = 0
        @JvmField
        var stateB = 1
    }

    init {
        val vertexShader = R.raw.vertex_crop
        val fragmentShader = R.raw.fragment_crop
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader), -302864241, 302864241, vertexShader) as Int
    }

    override fun start() {
        stateB = (stateA + 77) % 128

        RenderFilter.perform(arrayOf<Any>(this), -939854584, 939854595, System.identityHashCode(this))

        stateA = (stateB + 91) % 128
    }
}
