package app.frame

import app.camera3.FrameSource

// A camera frame, with or without a face found in it.
sealed class FaceResult {
    data class WithFace(val frame: FrameSource) : FaceResult()

    data class NoFace(val frame: FrameSource) : FaceResult()
}
