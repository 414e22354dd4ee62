package app.frame

import android.graphics.RectF
import app.camera3.CameraFrame

// A frame handed to the encoder, with how it is turned and the region it shows.
sealed class ClipShape {
    data class ClipEntry(
        val data: CameraFrame,
        val mirror: Boolean,
        val rotation: Int,
        val region: RectF
    ) : ClipShape()
}
