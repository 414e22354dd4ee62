package app.crop

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.Size
import app.camera3.Orientation
import app.gl.GlUtils
import app.imaging.ImageSizer
import app.render.GlUniforms
import app.render.Renderer
import app.render2.CropFilter
import app.render2.FlashingFilter
import app.render2.RenderPass
import app.render2.TaskQueue
import graphics.CropRect
import graphics.ViewportTexture
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The capture screen's renderer (OverlayView's). It attaches the camera's preview texture, which
 * the session's frameEvents hand on, to its GL context and draws each frame through a RenderPass:
 * CropFilter takes the camera's picture and FlashingFilter lays the genuine-presence flash colour
 * over it, into the area of the view that ImageSizer fits the preview size into (a ViewportTexture).
 */
class PreviewRenderer(
    private val context: Context,
    private val previewSize: () -> Size?,
    private val orientation: Orientation,
) : GLSurfaceView.Renderer {
    /** The camera's preview texture, taken on the GL thread at the next frame. */
    @Volatile
    var texture: SurfaceTexture? = null

    /** The flash colour over the picture (ARGB, by its alpha; 0 shows the picture alone). */
    @Volatile
    var flashColor: Int = 0

    var pass: RenderPass? = null
        private set
    var target: ViewportTexture? = null
        private set
    private var attached: SurfaceTexture? = null
    private var textureId = 0
    private var crop: CropFilter? = null
    private var flashing: FlashingFilter? = null
    private var colorLocation = -1

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // A new context: the preview texture is attached again, on unit 0 (the pass's source).
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        textureId = GlUtils.dispatch(arrayOf<Any>(GLES11Ext.GL_TEXTURE_EXTERNAL_OES), -1461742433, 1461742435, 0) as Int
        attached = null
        val queue = TaskQueue()
        crop = CropFilter(context, CropHooks()).also { TaskQueue.enqueue(arrayOf(queue, it)) }
        flashing = FlashingFilter(context, FlashHooks()).also { TaskQueue.enqueue(arrayOf(queue, it)) }
        pass = RenderPass(QUAD).apply { setPending(queue) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        target = ViewportTexture(width, height, CropRect(width, height, 0, 0))
    }

    override fun onDrawFrame(gl: GL10?) {
        val surface = texture ?: return
        val size = previewSize() ?: return
        val target = target ?: return
        val pass = pass ?: return
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        if (surface !== attached) {
            surface.attachToGLContext(textureId)
            attached = surface
        }
        surface.updateTexImage()
        target.viewport = ImageSizer.dispatch(arrayOf<Any>(size, target.width, target.height, orientation), 0, 0, 0) as CropRect
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        pass.draw(0, target.viewport.width, target.viewport.height)
    }

    /** The hooks a filter calls through RenderFilter.dispatch; those it does not call do nothing. */
    private open class Hooks : Renderer {
        override fun bind() {}
        override fun clear() {}
        override fun create() {}
        override fun dispose() {}
        override fun draw() {}
        override fun end() {}
        override fun finish() {}
        override fun flush() {}
        override fun hide() {}
        override fun init() {}
        override fun layout() {}
        override fun measure() {}
        override fun open() {}
        override fun reset() {}
        override fun start() {}
    }

    private inner class CropHooks : Hooks() {
        /** The crop's input is the camera's picture as the screen shows it. */
        override fun measure() {
            val size = previewSize() ?: return
            val location = GlUniforms.getUniformLocation(crop!!.status, "inputSize")
            if (orientation.isLandscape) {
                GlUniforms.setUniform2fv(location, size.width.toFloat(), size.height.toFloat())
            } else {
                GlUniforms.setUniform2fv(location, size.height.toFloat(), size.width.toFloat())
            }
        }
    }

    private inner class FlashHooks : Hooks() {
        /** Once: where the flash colour goes. */
        override fun flush() {
            colorLocation = GlUniforms.getUniformLocation(flashing!!.status, "color")
        }

        /** The last pass draws into the target's area of the view (a pass into a texture sets its own). */
        override fun end() {
            target?.applyViewport()
        }

        override fun create() {
            val color = flashColor
            val rgb = ImageSizer.dispatch(arrayOf<Any>(color), 0, 2, 0) as FloatArray
            GlUniforms.setUniform4fv(colorLocation, rgb[0], rgb[1], rgb[2], Color.alpha(color) / 255f)
        }
    }

    companion object {
        /** The quad's four vertices, (x, y, s, t) each, as a triangle strip. */
        private val QUAD = floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)
    }
}
