package app.flow2

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.Size
import app.camera3.CameraInfoProvider
import app.camera3.CameraType
import app.camera3.FrameSource
import app.camera3.Orientation
import app.codec.CodecChooser
import face.Face2
import app.frame.ActionState
import app.frame.CameraEvent
import app.frame.CameraEvent2
import app.frame.CameraOutcome
import app.frame.CameraState
import app.frame.ClipShape
import app.frame.Command
import app.frame.CropRectLA
import app.frame.EventAction
import app.frame.FaceDistanceState
import app.frame.FaceResult
import app.frame.FlashEvent
import app.frame.FlashWithColor
import app.frame.FrameEncoded
import app.frame.LAProgress
import app.frame.LivenessEvent
import app.frame.Packet
import app.frame.Result2
import app.frame.Result3
import app.frame.SpaceBounds
import app.frame.State
import app.frame.UiState
import app.frame.ViewModelState
import app.model.Profile
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.collections.emptySet

/**
 * Backs every ViewModelState member with one flow. Each override returns the same instance as its
 * field, so writing through either name reaches the same collectors.
 */
class CameraStateStore : ViewModelState {

    /**
     * MutableStateFlow holds one current value and skips assignments equal to it. Collectors get
     * the latest value, not every write.
     */
    val session = MutableStateFlow<Profile?>(null)
    override val previewState get() = session

    val previewConfig = MutableStateFlow<CameraInfoProvider?>(null)
    override val detectionState get() = previewConfig

    val previewSize = MutableStateFlow<Size?>(null)
    override val previewSizeState get() = previewSize

    val zoom = MutableStateFlow<Int?>(null)
    /**
     * The explicit type exposes this state flow only as a MutableSharedFlow of nullable Int.
     */
    override val progressEvents: MutableSharedFlow<Int?> get() = zoom

    val imageProxy = MutableStateFlow<CodecChooser?>(null)
    override val lightingState get() = imageProxy

    val cameraId = MutableStateFlow<String?>(null)
    override val statusText get() = cameraId

    val captureRequest = MutableStateFlow<CameraType?>(null)
    override val positionState get() = captureRequest

    val exposure = MutableStateFlow<Orientation?>(null)
    override val targetState get() = exposure

    val sensorOrientation = MutableStateFlow<Int?>(null)
    override val progressValue get() = sensorOrientation

    val focusState = MutableStateFlow<Orientation?>(null)
    override val targetStateFlow get() = focusState

    val flashMode = MutableStateFlow<ActionState?>(null)
    override val cameraState get() = flashMode

    val torchState = MutableStateFlow<FaceDistanceState?>(null)
    override val faceState get() = torchState

    val outputSize = MutableStateFlow<Size?>(null)
    override val surfaceSize get() = outputSize

    val errorState = MutableStateFlow<CropRectLA?>(null)
    override val captureState get() = errorState

    val deviceName = MutableStateFlow<String?>(null)
    override val sessionId get() = deviceName

    val snapshot = MutableStateFlow<Bitmap?>(null)
    override val frameBitmap get() = snapshot

    val frameCountFlow = MutableStateFlow<Int?>(null)
    override val frameCount get() = frameCountFlow

    val filePath = MutableStateFlow<String>("")
    override val errorCode get() = filePath

    /**
     * The default is 10000 ms, which is 10 seconds.
     */
    val timeoutMillis = MutableStateFlow<Long>(10000)
    override val timestamp get() = timeoutMillis

    /**
     * Starts from an empty set rather than null, so collectors always get a settings value.
     */
    val settings = MutableStateFlow(SensorTypes(emptySet()))
    override val qualityState get() = settings

    val thumbnail = MutableStateFlow<Bitmap?>(null)
    override val overlayBitmap get() = thumbnail

    val isRecording = MutableStateFlow<Boolean?>(null)
    override val isFlashOn get() = isRecording

    /**
     * Starts false rather than null, unlike most state flows here.
     */
    val isOpen = MutableStateFlow<Boolean>(false)
    override val isTorchOn get() = isOpen

    val isReady = MutableStateFlow<Boolean>(false)
    override val isStable get() = isReady

    val recoveryState = MutableStateFlow<SpaceBounds?>(null)
    override val livenessState get() = recoveryState

    val resultState = MutableStateFlow<FrameSource?>(null)
    override val motionState get() = resultState
    /**
     * This is a getter, not a stored value, so reading previewResults before its declaration is
     * fine once construction has finished.
     */
    override val motionEvents get() = previewResults

    /**
     * Event flows have no replay, so an emission made while nothing is collecting is lost.
     * DROP_OLDEST means emitters never suspend. When more than the buffer size is pending for a
     * slow collector, the oldest items are discarded first.
     */
    val lifecycleEventFlow = MutableSharedFlow<FaceResult>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val frameEvents get() = lifecycleEventFlow

    val surfaceTextures = MutableSharedFlow<SurfaceTexture?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val surfaceEvents get() = surfaceTextures

    val logMessages = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val messageEvents get() = logMessages

    val captureResults = MutableSharedFlow<Face2>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val analysisEvents get() = captureResults

    val frames = MutableSharedFlow<NativeRecord>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val nativeEvents get() = frames

    val timestamps = MutableSharedFlow<ClipShape>(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val resultEvents get() = timestamps

    val jpegCaptures = MutableSharedFlow<CameraOutcome>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val stepEvents get() = jpegCaptures

    /**
     * Holds up to 42 pending items per slow collector before the oldest are dropped.
     */
    val depthFrames = MutableSharedFlow<FrameEncoded>(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val faceEvents get() = depthFrames

    val analysisFrames = MutableSharedFlow<Packet>(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val flowEvents get() = analysisFrames

    val previewFrames = MutableSharedFlow<State>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val imageEvents get() = previewFrames

    val stillRequests = MutableSharedFlow<CameraState>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val errorEvents get() = stillRequests

    val focusEvents = MutableSharedFlow<CameraEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val stateEvents get() = focusEvents

    val previewResults = MutableSharedFlow<FrameSource>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val burstFrames = MutableSharedFlow<CameraEvent2>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val uiEvents get() = burstFrames

    val meteringEvents = MutableSharedFlow<Result2>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val metricEvents get() = meteringEvents

    val disconnectEvents = MutableSharedFlow<EventAction>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val logEvents get() = disconnectEvents

    val zoomEvents = MutableSharedFlow<Command>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val timingEvents get() = zoomEvents

    val flashColorEvents = MutableSharedFlow<FlashWithColor>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val sessionEvents get() = flashColorEvents

    val displayEvents = MutableSharedFlow<LivenessEvent>(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val captureEvents get() = displayEvents

    val captureEventFlow = MutableSharedFlow<LAProgress>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val lifecycleEvents get() = captureEventFlow

    val streamEvents = MutableSharedFlow<LayoutBox>(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val configEvents get() = streamEvents

    /**
     * Unlike the other event flows, this one replays its last 6 values to each new collector. It
     * holds up to 12 items before the oldest is dropped.
     */
    val reprocessFrames = MutableSharedFlow<UiState>(replay = 6, extraBufferCapacity = 6, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val cameraEvents get() = reprocessFrames

    val pendingEvents = MutableSharedFlow<Result3>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val detectionEvents get() = pendingEvents

    val torchEvents = MutableSharedFlow<FlashEvent.FlashmarkEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val cancelEvents get() = torchEvents

    val errorEventFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val throwableEvents get() = errorEventFlow

    // Publishes a null surface texture to the surface listeners.
    override fun reset() {
        // tryEmit never fails here because the single buffer slot drops its oldest item. A texture
        // that a slow collector has not yet taken is replaced by this null. With no replay,
        // collectors that subscribe later never see it.
        surfaceEvents.tryEmit(null)
    }
}
