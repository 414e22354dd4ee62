package app.frame

import app.camera3.CameraFrame

// A camera frame, with or without a face found in it.
sealed class FaceResult {
    data class WithFace(val frame: CameraFrame) : FaceResult()

    data class NoFace(val frame: CameraFrame) : FaceResult()
}
