/*
 * Builds a filter from the default vertex shader and the vignette fragment shader. The first
 * start() runs two perform calls and sets initialized. Every call then passes lastSlot to
 * SumDifference.of, stores the result mod 128 in nextSlot, and throws ArithmeticException when the
 * result is even.
 */
package app.render2

import android.content.Context
import app.gl.GlUtils
import app.render.Renderer
import vn.renrirex.R

class VignetteFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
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
        val fragmentShader = R.raw.fragment_vignette
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader), -302864241, 302864241, vertexShader) as Int
    }

    override fun start() {
        val slot = nextSlot
        lastSlot = (slot + 61) % 128
        if (!initialized) {
            // Replaces the value set just above, so lastSlot depends on whether this is the first
            // call; nextSlot 1 gives 24 here instead of 62.
            lastSlot = (slot + 23) % 128
            RenderFilter.perform(arrayOf<Any>(this), 1028736743, -1028736737, System.identityHashCode(this))
            RenderFilter.perform(arrayOf<Any>(this), 2072827810, -2072827801, System.identityHashCode(this))
            initialized = true
        }

        val last = lastSlot
        val mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(last and 0x3e, last or 0x3e, 0, 1)
        nextSlot = mixed % 128
        if (mixed % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }
}
