package app.flow2

import android.content.Context
import app.camera2.CameraComponents
import app.capture.LivenessConfig
import app.frame.CacheStore
import app.frame.FrameSource2
import app.frame.NavigationState
import app.frame.ResultHandler
import app.frame.SessionSettings
import app.frame.SettingsStore
import app.frame.SignedKeyProvider
import app.frame.StateFlowHolder
import app.frame.UiStateListener
import app.frame.ViewModelState
import app.frame.WorkController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The session's work (SessionController.workController, built by RepositoryProvider from the
 * graph's parts): start runs the capture, cancel ends it as cancelled, stop lets its parts go.
 */
class FlowListener(
    val context: Context,
    val isCaptureReady: ViewModelState,
    val token: String,
    val detection: CacheStore,
    val extractor: NavigationState,
    val adapter: SignedKeyProvider,
    val repository: SettingsStore,
    val config: AuthState,
    val calculator: SessionSettings,
    val job: LivenessConfig,
    val parseCapture: CameraComponents,
    val previewProvider: FrameSource2,
    val sessionManagerProvider: ResultHandler,
    val monitorProvider: FoldSensorMonitor,
    val httpManagerProvider: StateFlowHolder?,
    val inferenceCoreManagerProvider: UiStateListener,
    parentJob: Job,
) : WorkController {
    private val scope = CoroutineScope(SupervisorJob(parentJob) + Dispatchers.Default)

    override fun start() {
        sessionManagerProvider.onStart()
    }

    override fun cancel() {
        stop()
    }

    override fun stop() {
        previewProvider.stop()
        sessionManagerProvider.stop()
        monitorProvider.stop()
        scope.cancel()
    }
}
