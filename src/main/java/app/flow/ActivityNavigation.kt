package app.flow

import app.frame.CaptureSession

/** Hands the started session to the capture screen that ScreenLauncher starts. */
object ActivityNavigation {
    @Volatile
    var navigator: CaptureSession? = null
}
