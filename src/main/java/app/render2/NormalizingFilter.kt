/*
 * Builds a filter from the default vertex shader and the normalizing fragment shader and stores
 * the dispatch result in status; start() does nothing.
 */
package app.render2

import android.content.Context
import app.render.Renderer
import app.gl.GlUtils
import vn.renrirex.R

class NormalizingFilter(context: Context, renderer: Renderer): RenderFilter(renderer) {
    init {
        val vertexShader = R.raw.vertex_default
        val fragmentShader = R.raw.fragment_normalizing
        status = GlUtils.dispatch(arrayOf<Any>(context, vertexShader, fragmentShader),
            -302864241,
            302864241,
            vertexShader) as Int
    }

    override fun start() {
    }
}
