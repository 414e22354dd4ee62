package app.flow2

import android.content.Context
import app.camera3.CameraInfoProvider
import app.frame.FailureEvent
import app.graph.AppGraph
import app.model.Profile
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Waits for the session's profile and the camera's info; once both are known and an action is
 * pending, the handler performs it each time the camera reports ready (CombinedStateCollector).
 * Built by the session's CaptureReadinessProvider.
 */
class CaptureReadiness(
    val context: Context,
    val graph: AppGraph,
    val isSessionActive: Boolean,
    private val profileEvents: StateFlow<Profile?>,
    val registry: MutableSharedFlow<FailureEvent>,
    private val readyState: MutableStateFlow<Boolean>,
    private val cameraInfo: StateFlow<CameraInfoProvider?>,
    val torchOn: MutableStateFlow<Boolean>,
    val parentJob: Job,
) {
    /** Carries out the pending action. */
    fun interface Handler {
        fun perform()
    }

    val state = MutableStateFlow<Pair<Profile, CameraInfoProvider>?>(null)
    var pendingAction: Any? = null
    var handler: Handler? = null

    companion object {
        fun profileFlow(owner: CaptureReadiness): StateFlow<Profile?> = owner.profileEvents
        fun infoFlow(owner: CaptureReadiness): StateFlow<CameraInfoProvider?> = owner.cameraInfo
        fun readyFlow(owner: CaptureReadiness): StateFlow<Boolean> = owner.readyState
        fun pendingAction(owner: CaptureReadiness): Any? = owner.pendingAction
        fun handler(owner: CaptureReadiness): Handler? = owner.handler

        fun update(owner: CaptureReadiness, profile: Profile, info: CameraInfoProvider) {
            owner.state.value = profile to info
        }
    }
}
