/*
 * Builds a filter from the default vertex shader and the flashing fragment shader. start() makes
 * one perform call only until initialized is set, and two more on every call. The shared lastSlot
 * and nextSlot counters never change the control flow.
 */
package app.render2

import android.content.Context
import app.gl.GlUtils
import app.render.Renderer
import vn.renrirex.R

class FlashingFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
    companion object {
        // Rolling step counters
        @JvmField
        var lastSlot = 0
        @JvmField
        var nextSlot = 1
    }

    var initialized = false

    init {
        val vertexShader = R.raw.vertex_default
        val fragmentShader = R.raw.fragment_flashing_lite
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader), -302864241, 302864241, vertexShader) as Int
    }

    override fun start() {
        val slot = nextSlot
        lastSlot = (slot + 59) % 128

        if (!initialized) {
            lastSlot = (slot + 85) % 128
            RenderFilter.perform(arrayOf<Any>(this), -79244429, 79244431, System.identityHashCode(this))
            initialized = true
            // Overwrites the lastSlot values set just above. From nextSlot 1, the first call ends
            // with lastSlot 28 and nextSlot 105.
            lastSlot = (nextSlot + 27) % 128
        }

        RenderFilter.perform(arrayOf<Any>(this), -48232439, 48232439, System.identityHashCode(this))
        RenderFilter.perform(arrayOf<Any>(this), -2109324084, 2109324092, System.identityHashCode(this))
        nextSlot = (lastSlot + 77) % 128
    }
}
