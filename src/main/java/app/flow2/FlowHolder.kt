package app.flow2

import android.content.Context
import android.util.Size
import app.camera2.ConfigHolder
import app.core.CameraException
import app.frame.CameraPropertyEvent
import app.geometry.Point3D
import app.model.QualityFrameParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.frame.CameraEvent
import app.frame.CameraState
import app.geometry.StoppableScope
import app.geometry.checkScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import android.graphics.SurfaceTexture
import app.camera3.CameraFrame

/**
 * The camera's side of a capture: its states reach the listener, its frames, sizes and errors go
 * out on the flows below, and the preview runs on the surface it is given. Written from the
 * lambdas that name it.
 */
class FlowHolder(
    private val context: Context,
    private val camera: Camera,
    private val configHolder: ConfigHolder,
    private val listener: CameraListener,
    private val eventFlow: MutableSharedFlow<CameraEvent>,
    private val frameSourceFlow: MutableSharedFlow<CameraFrame>,
    private val previewSizeFlow: MutableSharedFlow<Size?>,
    private val cameraEvent2Flow: MutableSharedFlow<CameraPropertyEvent>,
    parentJob: Job,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val latestFrame: MutableStateFlow<CameraFrame?>? = null,
) : StoppableScope(parentJob, dispatcher) {
    /**
     * The camera as the holder drives it; pausing hands back the frame to configure. Its preview
     * runs on the surface given to startPreview, each frame (null when unreadable) going to frames,
     * until close.
     */
    interface Camera {
        fun resume()
        fun start()
        fun pause(): Point3D
        fun startPreview(surface: SurfaceTexture, frames: (CameraFrame?) -> Unit)
        fun close()
    }

    /** Told of the camera's states. */
    interface CameraListener {
        fun onExposureLocked(locked: Boolean)
        fun onUnknown()
        fun onUnset()
        fun onQualityFrames(parameters: QualityFrameParameters)
    }

    /** What the camera's error and state lambdas write to. */
    interface StateRepository {
        fun context(): Context
        fun errors(): MutableSharedFlow<CameraEvent>
        fun stateFlow(): MutableSharedFlow<CameraFrame>
    }

    var surface: SurfaceTexture? = null
        private set

    init {
        // The camera closes with the holder, whether stopped or ended with the session's job.
        job.invokeOnCompletion { camera.close() }
    }

    val sharedFlow: MutableSharedFlow<CameraPropertyEvent> get() = cameraEvent2Flow

    fun cameraEvents(): CameraListener = listener

    fun eventFlow(): MutableSharedFlow<CameraEvent> = eventFlow

    fun appContext(): Context = context

    fun bindSurface(texture: SurfaceTexture) {
        surface = texture
    }

    /** Each frame of the preview goes out on frameSourceFlow (FrameErrorEmitter) and is the latest frame. */
    fun startPreview(texture: SurfaceTexture) {
        camera.startPreview(texture) { frame ->
            if (frame != null) latestFrame?.value = frame
            launch { FrameErrorEmitter(frame, this@FlowHolder).emit(this) }
        }
    }

    override fun doStop() {
        surface = null
    }

    override fun handleCoroutineException(throwable: Throwable) {
        eventFlow.tryEmit(CameraEvent.ErrorEvent(CameraException(context, throwable)))
    }

    companion object {
        fun camera(host: FlowHolder): Camera = host.camera
        fun configHolder(host: FlowHolder): ConfigHolder = host.configHolder
        fun frameSourceFlow(host: FlowHolder): MutableSharedFlow<CameraFrame> = host.frameSourceFlow
        fun cameraEventFlow(host: FlowHolder): MutableSharedFlow<CameraEvent> = host.eventFlow
        fun exceptionContext(host: FlowHolder): Context = host.context
        fun previewSizeFlow(host: FlowHolder): MutableSharedFlow<Size?> = host.previewSizeFlow
        fun cameraEvent2Flow(host: FlowHolder): MutableSharedFlow<CameraPropertyEvent> = host.cameraEvent2Flow
    }

    inner class StateCollector : FlowCollector<CameraState> {
        override suspend fun emit(value: CameraState) {
            when (value) {
                is CameraState.SetExposureLocked -> {
                    cameraEvents().onExposureLocked(value.locked)
                }
                is CameraState.Unknown -> {
                    cameraEvents().onUnknown()
                }
                is CameraState.Unset -> {
                    cameraEvents().onUnset()
                }
                is CameraState.CaptureQualityFrames -> {
                    cameraEvents().onQualityFrames(value.qualityFrameParameters)
                }
                is CameraState.LightingModelError -> {
                    // Lighting model failures skip cameraEvents and reach eventFlow collectors as
                    // an ErrorEvent wrapping the original throwable.
                    eventFlow().emit(CameraEvent.ErrorEvent(CameraException(appContext(), value.throwable)))
                }
            }
        }
    }

    inner class SurfaceTextureCollector(private val scope: CoroutineScope) : FlowCollector<SurfaceTexture?> {
        override suspend fun emit(value: SurfaceTexture?) {
            // The scope is checked before either branch, so a null surface also passes this check
            // before the holder stops.
            checkScope(scope)
            if (value != null) {
                checkScope(scope)
                // The surface is bound before startPreview runs on it.
                bindSurface(value)
                startPreview(value)
            } else {
                // No surface available any more: stop the holder.
                this@FlowHolder.stop()
            }
        }
    }


    private class ErrorEvent(
        val error: Exception,
        val stateRepo: StateRepository
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A CameraException is emitted as is; any other error is wrapped with the
            // repository's context first.
            val event = if (error is CameraException) {
                CameraEvent.ErrorEvent(error)
            } else {
                CameraEvent.ErrorEvent(CameraException(stateRepo.context(), error))
            }
            stateRepo.errors().emit(event)
        }
    }

    private class StateEvent(
        val state: CameraFrame?,
        val stateRepo: StateRepository
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A null state emits nothing.
            state?.let { stateRepo.stateFlow().emit(it) }
        }
    }
}
