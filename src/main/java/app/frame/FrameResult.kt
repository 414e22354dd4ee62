package app.frame

import android.graphics.Bitmap
import app.camera3.FrameSource
import face.Face

// A loaded frame: its bitmap, and the face found in it if any.
sealed class FrameResult(val frame: FrameSource, val bitmap: Bitmap) {
    class WithoutFace(frame: FrameSource, bitmap: Bitmap) : FrameResult(frame, bitmap)

    class WithFace(frame: FrameSource, bitmap: Bitmap, val face: Face) : FrameResult(frame, bitmap)
}

interface PacketProcessor {
    suspend fun loadFrame(captureOn: Int, e: FrameSource): FrameResult?
}
