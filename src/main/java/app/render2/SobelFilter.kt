/*
 * Builds a filter from the default vertex shader and the sobel fragment shader. start() makes one
 * perform call while initialized is false and does nothing after that, using a lastSlot counter
 * shared across instances.
 */
package app.render2

import android.content.Context
import app.gl.GlUtils
import app.render.Renderer
import vn.renrirex.R

class SobelFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
    companion object {
        // Rolling step counter
        @JvmField
        var lastSlot = 0
    }

    var initialized = false

    init {
        val vertexShader = R.raw.vertex_default
        val fragmentShader = R.raw.fragment_sobel_lite
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader), -302864241, 302864241, vertexShader) as Int
    }

    override fun start() {
        val slot = (lastSlot + 69) % 128

        if (initialized.not()) {
            val step = slot + 115
            lastSlot = step % 128

            // Both branches make the same perform call, and an odd step leaves initialized false
            // so the next start() repeats it. From lastSlot 0, slot is 69 and step is 184, which
            // is even.
            if (step % 2 != 0) {
                RenderFilter.perform(arrayOf<Any>(this), -1194324373, 1194324377, System.identityHashCode(this))
                initialized = false
            } else {
                RenderFilter.perform(arrayOf<Any>(this), -1194324373, 1194324377, System.identityHashCode(this))
                initialized = true
            }
        }
    }
}
