package app.flow2

import android.content.Context
import app.camera3.CameraFrame
import app.capture.LivenessConfig
import app.frame.SignedKeyProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/**
 * The session's configuration part as its SessionStateProvider builds it: token, capture settings,
 * frame source, sensor types and recording flag (read-only), and the signer.
 */
class SessionState(
    val context: Context,
    val token: String,
    val settings: CaptureConfig,
    val connection: CameraFrame,
    val sessionState: StateFlow<SensorTypes?>,
    val lifecycle: StateFlow<Boolean?>,
    val frame: SignedKeyProvider,
    val scope: Job,
) : LivenessConfig
