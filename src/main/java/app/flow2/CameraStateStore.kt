package app.flow2

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.Size
import app.camera3.CameraInfoProvider
import app.camera3.CameraType
import app.camera3.CameraFrame
import app.camera3.Orientation
import app.codec.CodecChooser
import face.Face
import app.frame.ActionState
import app.frame.CameraEvent
import app.frame.CameraPropertyEvent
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
import app.frame.FailureEvent
import app.frame.CaptureEvent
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
    override fun getProfile() = session

    val previewConfig = MutableStateFlow<CameraInfoProvider?>(null)
    override fun getCameraInfo() = previewConfig

    val previewSize = MutableStateFlow<Size?>(null)
    override fun getPreviewSizeState() = previewSize

    val zoom = MutableStateFlow<Int?>(null)
    /**
     * The explicit type exposes this state flow only as a MutableSharedFlow of nullable Int.
     */
    override fun getProgressEvents(): MutableSharedFlow<Int?> = zoom

    val imageProxy = MutableStateFlow<CodecChooser?>(null)
    override fun getCodecChooser() = imageProxy

    val cameraId = MutableStateFlow<String?>(null)
    override fun getStatusText() = cameraId

    val captureRequest = MutableStateFlow<CameraType?>(null)
    override fun getCameraType() = captureRequest

    val exposure = MutableStateFlow<Orientation?>(null)
    override fun getTargetState() = exposure

    val sensorOrientation = MutableStateFlow<Int?>(null)
    override fun getProgressValue() = sensorOrientation

    val focusState = MutableStateFlow<Orientation?>(null)
    override fun getTargetStateFlow() = focusState

    val flashMode = MutableStateFlow<ActionState?>(null)
    override fun getActionState() = flashMode

    val torchState = MutableStateFlow<FaceDistanceState?>(null)
    override fun getFaceDistanceState() = torchState

    val outputSize = MutableStateFlow<Size?>(null)
    override fun getSurfaceSize() = outputSize

    val errorState = MutableStateFlow<CropRectLA?>(null)
    override fun getCropRect() = errorState

    val deviceName = MutableStateFlow<String?>(null)
    override fun getSessionId() = deviceName

    val snapshot = MutableStateFlow<Bitmap?>(null)
    override fun getFrameBitmap() = snapshot

    val frameCountFlow = MutableStateFlow<Int?>(null)
    override fun getFrameCount() = frameCountFlow

    val filePath = MutableStateFlow<String>("")
    override fun getErrorCode() = filePath

    /**
     * The default is 10000 ms, which is 10 seconds.
     */
    val timeoutMillis = MutableStateFlow<Long>(10000)
    override fun getTimestamp() = timeoutMillis

    /**
     * Starts from an empty set rather than null, so collectors always get a settings value.
     */
    val settings = MutableStateFlow(SensorTypes(emptySet()))
    override fun getSensorTypes() = settings

    val thumbnail = MutableStateFlow<Bitmap?>(null)
    override fun getOverlayBitmap() = thumbnail

    val isRecording = MutableStateFlow<Boolean?>(null)
    override fun isFlashOn() = isRecording

    /**
     * Starts false rather than null, unlike most state flows here.
     */
    val isOpen = MutableStateFlow<Boolean>(false)
    override fun isTorchOn() = isOpen

    val isReady = MutableStateFlow<Boolean>(false)
    override fun isStable() = isReady

    val recoveryState = MutableStateFlow<SpaceBounds?>(null)
    override fun getSpaceBounds() = recoveryState

    val resultState = MutableStateFlow<CameraFrame?>(null)
    override fun getLatestFrame() = resultState
    /**
     * This is a getter, not a stored value, so reading previewResults before its declaration is
     * fine once construction has finished.
     */
    override fun getCameraFrames() = previewResults

    /**
     * Event flows have no replay, so an emission made while nothing is collecting is lost.
     * DROP_OLDEST means emitters never suspend. When more than the buffer size is pending for a
     * slow collector, the oldest items are discarded first.
     */
    val lifecycleEventFlow = MutableSharedFlow<FaceResult>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFaceResults() = lifecycleEventFlow

    val surfaceTextures = MutableSharedFlow<SurfaceTexture?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getSurfaceEvents() = surfaceTextures

    val logMessages = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getMessageEvents() = logMessages

    val captureResults = MutableSharedFlow<Face>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getAnalysisEvents() = captureResults

    val frames = MutableSharedFlow<NativeRecord>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getNativeEvents() = frames

    val timestamps = MutableSharedFlow<ClipShape>(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getClipShapes() = timestamps

    val jpegCaptures = MutableSharedFlow<CameraOutcome>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCameraOutcomes() = jpegCaptures

    /**
     * Holds up to 42 pending items per slow collector before the oldest are dropped.
     */
    val depthFrames = MutableSharedFlow<FrameEncoded>(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getEncodedFrames() = depthFrames

    val analysisFrames = MutableSharedFlow<Packet>(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getPackets() = analysisFrames

    val previewFrames = MutableSharedFlow<State>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getImageEvents() = previewFrames

    val stillRequests = MutableSharedFlow<CameraState>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCameraStates() = stillRequests

    val focusEvents = MutableSharedFlow<CameraEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getStateEvents() = focusEvents

    val previewResults = MutableSharedFlow<CameraFrame>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val burstFrames = MutableSharedFlow<CameraPropertyEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCameraPropertyEvents() = burstFrames

    val meteringEvents = MutableSharedFlow<FailureEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFailureEvents() = meteringEvents

    val disconnectEvents = MutableSharedFlow<EventAction>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getEventActions() = disconnectEvents

    val zoomEvents = MutableSharedFlow<Command>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCommands() = zoomEvents

    val flashColorEvents = MutableSharedFlow<FlashWithColor>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFlashColors() = flashColorEvents

    val displayEvents = MutableSharedFlow<LivenessEvent>(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getLivenessEvents() = displayEvents

    val captureEventFlow = MutableSharedFlow<LAProgress>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getLifecycleEvents() = captureEventFlow

    val streamEvents = MutableSharedFlow<LayoutBox>(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getLayoutBoxes() = streamEvents

    /**
     * Unlike the other event flows, this one replays its last 6 values to each new collector. It
     * holds up to 12 items before the oldest is dropped.
     */
    val reprocessFrames = MutableSharedFlow<UiState>(replay = 6, extraBufferCapacity = 6, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getUiStates() = reprocessFrames

    val pendingEvents = MutableSharedFlow<CaptureEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getDetectionEvents() = pendingEvents

    val torchEvents = MutableSharedFlow<FlashEvent.FlashmarkEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFlashmarkEvents() = torchEvents

    val errorEventFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getThrowableEvents() = errorEventFlow

    // Publishes a null surface texture to the surface listeners.
    override fun reset() {
        // tryEmit never fails here because the single buffer slot drops its oldest item. A texture
        // that a slow collector has not yet taken is replaced by this null. With no replay,
        // collectors that subscribe later never see it.
        getSurfaceEvents().tryEmit(null)
    }
}
