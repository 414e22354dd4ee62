package app.crop

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

// The capture screen's renderer view (rendererView in activity_full_screen), a GL surface of
// OpenGL ES 2 (the filters' programs); CaptureActivity sets its renderer (PreviewRenderer).
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLSurfaceView(context, attrs) {
    init {
        setEGLContextClientVersion(2)
        // The preview texture stays attached to the context it was attached to.
        preserveEGLContextOnPause = true
    }
}
