package app.frame

import android.graphics.Bitmap
import app.camera3.CameraFrame
import face.Face

// A loaded frame: its bitmap, and the face found in it if any.
sealed class FrameResult(val frame: CameraFrame, val bitmap: Bitmap) {
    class WithoutFace(frame: CameraFrame, bitmap: Bitmap) : FrameResult(frame, bitmap)

    class WithFace(frame: CameraFrame, bitmap: Bitmap, val face: Face) : FrameResult(frame, bitmap)
}

interface PacketProcessor {
    suspend fun loadFrame(captureOn: Int, e: CameraFrame): FrameResult?
}
