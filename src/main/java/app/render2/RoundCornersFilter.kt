/*
 * Builds a filter from the default vertex shader and the fragment_round_corners_mask resource.
 * start() runs one perform call until initialized is set and a second perform call every time. The
 * parity of the shared lastSlot and nextSlot counters decides whether it returns or throws
 * NullPointerException.
 */
package app.render2

import android.content.Context
import app.gl.GlUtils
import app.render.Renderer
import vn.renrirex.R

class RoundCornersFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
    companion object {
        // Rolling step counters checked for parity in start()
        @JvmField
        var lastSlot = 0
        @JvmField
        var nextSlot = 1
    }

    var initialized = false

    init {
        val vertexShader = R.raw.vertex_default
        val fragmentShader = R.raw.fragment_round_corners_mask
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader), -302864241, 302864241, vertexShader) as Int
    }

    override fun start() {
        val step = lastSlot + 5
        val slot = step % 128
        nextSlot = slot
        // An even lastSlot keeps the whole chain on the normal path. From 0, step and slot are 5
        // and next is 102, so initialized becomes true; last is 28, so lastSlot ends at 28 and the
        // call returns.
        if (step % 2 != 0) {
            if (!initialized) {
                val next = slot + 97
                lastSlot = next % 128
                if (next % 2 != 0) {
                    RenderFilter.perform(arrayOf<Any>(this), 1028736743, -1028736737, System.identityHashCode(this))
                    initialized = false
                } else {
                    RenderFilter.perform(arrayOf<Any>(this), 1028736743, -1028736737, System.identityHashCode(this))
                    initialized = true
                }
            }

            RenderFilter.perform(arrayOf<Any>(this), 1428671609, -1428671599, System.identityHashCode(this))
            val last = nextSlot + 23
            lastSlot = last % 128
            if (last % 2 == 0) {
                return
            }
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
