/*
 * Builds a filter from the crop vertex shader and the composed fragment shader, and routes start()
 * and bind() through one static dispatch whose key pair picks the branch. The setup branch runs
 * two perform calls on every call and three more until initialized is set. The other branch only
 * advances the counters and returns true. lastSlot and nextSlot are shared by every instance.
 */
package app.render2

import android.content.Context
import app.gl.GlUtils
import app.render.Renderer
import vn.renrirex.R

class ComposedFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
    companion object {
        // Rolling step counters checked for parity in dispatch()
        @JvmField
        var lastSlot = 0
        @JvmField
        var nextSlot = 1

        // The key arguments select between the readiness check and the draw setup.
        @JvmStatic
        fun dispatch(args: Array<Any>, key1: Int, key2: Int, hash: Int): Boolean? {
            val base = key2 * 832 + key1 * -830
            val notKey2 = key2.inv()
            val notHash = hash.inv()
            val partial = (notKey2 or key1 or hash).inv() * -1662 +
                (((notKey2 or notHash).inv() or (key1 or key2 or hash).inv()) * -831 + base)

            // With Int wraparound, the key arithmetic above reduces bit by bit to key1 + key2, and
            // hash drops out; any sum other than 1 takes this branch. bind() passes keys summing
            // to 0 and lands here, while start() passes keys summing to 1 and goes to the else
            // branch.
            if (((key1.inv() or notHash).inv() or (key1 or hash).inv() or (key2 or hash).inv()) * 831 + partial != 1) {
                args[0] as ComposedFilter
                val step = nextSlot + 65
                val slot = step % 128
                lastSlot = slot
                val next = slot + 67
                nextSlot = next % 128
                // With nextSlot odd on entry, slot is even and next is odd, so true is returned;
                // for example 109 gives slot 46 and next 113. An even nextSlot makes next even and
                // throws.
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return true
            } else {
                val composedFilter = (args[0] as ComposedFilter)
                nextSlot = (lastSlot + 39) % 128

                RenderFilter.perform(arrayOf<Any>(composedFilter), -939854584, 939854595, System.identityHashCode(composedFilter))
                RenderFilter.perform(arrayOf<Any>(composedFilter), -48232439, 48232439, System.identityHashCode(composedFilter))

                if (!composedFilter.initialized) {
                    nextSlot = (lastSlot + 51) % 128
                    RenderFilter.perform(arrayOf<Any>(composedFilter), -79244429, 79244431, System.identityHashCode(composedFilter))
                    RenderFilter.perform(arrayOf<Any>(composedFilter), -1781885198, 1781885199, System.identityHashCode(composedFilter))
                    RenderFilter.perform(arrayOf<Any>(composedFilter), -2109324084, 2109324092, System.identityHashCode(composedFilter))
                    composedFilter.initialized = true

                    lastSlot = (nextSlot + 125) % 128
                }

                // On fresh counters, start() moves nextSlot 39 to 51 and lastSlot to 48, so last
                // is 109, which is odd, and the call returns null.
                val last = lastSlot + 61
                nextSlot = last % 128
                if (last % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return null
            }
        }
    }

    var initialized = false

    init {
        val vertexShader = R.raw.vertex_crop
        val fragmentShader = R.raw.fragment_composed_lite
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader), -302864241, 302864241, vertexShader) as Int
    }

    override fun start() {
        dispatch(arrayOf<Any>(this), 1611376745, -1611376744, System.identityHashCode(this))
    }

    override fun bind(): Boolean {
        return dispatch(arrayOf<Any>(this), -773755759, 773755759, System.identityHashCode(this))!!
    }
}
