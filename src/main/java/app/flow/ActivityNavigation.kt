package app.flow

import app.camera3.Camera2Preview
import app.frame.CaptureSession

/** Hands the started session to the capture screen that ScreenLauncher starts. */
object ActivityNavigation {
    @Volatile
    var navigator: CaptureSession? = null

    /** The session's camera (its FlowHolder.Camera), which the screen opens; null: the screen's own. */
    @Volatile
    var camera: Camera2Preview? = null
}
