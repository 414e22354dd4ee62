/*
 * Gathers the camera flow's shared state into one object whose ViewModelState getters all hand
 * back the same mutable Kotlin coroutine flows that producers write into. Values where only the
 * latest matters are MutableStateFlow fields, most starting at null. Events are MutableSharedFlow
 * fields that drop their oldest entry when the buffer is full, so tryEmit never suspends or fails.
 * Among the shared flows only uiStatesFlow sets replay, so collectors of the others must subscribe
 * before a value is emitted or they miss it. reset touches just the surface event stream.
 */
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
 * Every getter returns the field itself rather than a copy or read-only view, so any caller of a
 * getter can also write, and a write through either name reaches the same collectors.
 */
class CameraStateStore : ViewModelState {

    /**
     * Collectors of the nullable StateFlows receive null first, until a producer sets a value, and
     * must handle it.
     */
    val profileFlow = MutableStateFlow<Profile?>(null)
    override fun getProfile() = profileFlow

    val cameraInfoFlow = MutableStateFlow<CameraInfoProvider?>(null)
    override fun getCameraInfo() = cameraInfoFlow

    val previewSize = MutableStateFlow<Size?>(null)
    override fun getPreviewSizeState() = previewSize

    val progressEventsFlow = MutableStateFlow<Int?>(null)
    /**
     * The declared return type exposes this StateFlow as a MutableSharedFlow, so callers using the
     * getter see it without the value property, though it still keeps and replays only its latest
     * value.
     */
    override fun getProgressEvents(): MutableSharedFlow<Int?> = progressEventsFlow

    val codecChooserFlow = MutableStateFlow<CodecChooser?>(null)
    override fun getCodecChooser() = codecChooserFlow

    val cameraId = MutableStateFlow<String?>(null)
    /**
     * getStatusText hands out the cameraId flow itself, so both names refer to one value.
     */
    override fun getStatusText() = cameraId

    val cameraTypeFlow = MutableStateFlow<CameraType?>(null)
    override fun getCameraType() = cameraTypeFlow

    val exposure = MutableStateFlow<Orientation?>(null)
    override fun getTargetState() = exposure

    val sensorOrientation = MutableStateFlow<Int?>(null)
    override fun getProgressValue() = sensorOrientation

    val focusState = MutableStateFlow<Orientation?>(null)
    override fun getTargetStateFlow() = focusState

    val actionStateFlow = MutableStateFlow<ActionState?>(null)
    override fun getActionState() = actionStateFlow

    val faceDistanceStateFlow = MutableStateFlow<FaceDistanceState?>(null)
    override fun getFaceDistanceState() = faceDistanceStateFlow

    val surfaceSizeFlow = MutableStateFlow<Size?>(null)
    override fun getSurfaceSize() = surfaceSizeFlow

    val cropRectFlow = MutableStateFlow<CropRectLA?>(null)
    override fun getCropRect() = cropRectFlow

    val deviceName = MutableStateFlow<String?>(null)
    override fun getSessionId() = deviceName

    val snapshot = MutableStateFlow<Bitmap?>(null)
    override fun getFrameBitmap() = snapshot

    val frameCountFlow = MutableStateFlow<Int?>(null)
    override fun getFrameCount() = frameCountFlow

    /**
     * The type is non-null and the flow starts at an empty string, so collectors never see null
     * here.
     */
    val filePath = MutableStateFlow<String>("")
    override fun getErrorCode() = filePath

    /**
     * Starts at 10000 rather than null, so readers of timeoutMillis always get a Long.
     */
    val timeoutMillis = MutableStateFlow<Long>(10000)
    override fun getTimestamp() = timeoutMillis

    /**
     * Starts from an empty set rather than null, so collectors always get a SensorTypes value.
     */
    val sensorTypesFlow = MutableStateFlow(SensorTypes(emptySet()))
    override fun getSensorTypes() = sensorTypesFlow

    val overlayBitmapFlow = MutableStateFlow<Bitmap?>(null)
    override fun getOverlayBitmap() = overlayBitmapFlow

    /**
     * Nullable Boolean, so isRecording has three states: null until first set, then true or false.
     */
    val isRecording = MutableStateFlow<Boolean?>(null)
    override fun isFlashOn() = isRecording

    /**
     * Unlike isRecording, isOpen and isReady are non-null and start at false.
     */
    val isOpen = MutableStateFlow<Boolean>(false)
    override fun isTorchOn() = isOpen

    val isReady = MutableStateFlow<Boolean>(false)
    override fun isStable() = isReady

    val spaceBoundsFlow = MutableStateFlow<SpaceBounds?>(null)
    override fun getSpaceBounds() = spaceBoundsFlow

    /**
     * As a StateFlow this keeps only the newest frame, and setting a frame equal to the current
     * one wakes no collector; cameraFramesFlow below instead queues every frame.
     */
    val latestFrameFlow = MutableStateFlow<CameraFrame?>(null)
    override fun getLatestFrame() = latestFrameFlow
    /**
     * This is a getter, not a stored value, so reading cameraFramesFlow before its declaration is
     * fine once construction has finished.
     */
    override fun getCameraFrames() = cameraFramesFlow

    /**
     * With a buffer of 10 and DROP_OLDEST, if 12 results arrive while a collector is suspended,
     * the first 2 are discarded and the collector resumes at the third.
     */
    val faceResultsFlow = MutableSharedFlow<FaceResult>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFaceResults() = faceResultsFlow

    /**
     * A capacity of 1 means a slow collector sees only the most recent pending surface texture,
     * which may be null after reset.
     */
    val surfaceTextures = MutableSharedFlow<SurfaceTexture?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getSurfaceEvents() = surfaceTextures

    val logMessages = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getMessageEvents() = logMessages

    val analysisEventsFlow = MutableSharedFlow<Face>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getAnalysisEvents() = analysisEventsFlow

    val nativeEventsFlow = MutableSharedFlow<NativeRecord>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getNativeEvents() = nativeEventsFlow

    /**
     * This and the encoded frame and packet streams below use larger buffers (36 and 42), so a
     * lagging collector can fall further behind before anything is dropped.
     */
    val clipShapesFlow = MutableSharedFlow<ClipShape>(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getClipShapes() = clipShapesFlow

    val cameraOutcomesFlow = MutableSharedFlow<CameraOutcome>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCameraOutcomes() = cameraOutcomesFlow

    val encodedFramesFlow = MutableSharedFlow<FrameEncoded>(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getEncodedFrames() = encodedFramesFlow

    val packetsFlow = MutableSharedFlow<Packet>(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getPackets() = packetsFlow

    val imageEventsFlow = MutableSharedFlow<State>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getImageEvents() = imageEventsFlow

    val cameraStatesFlow = MutableSharedFlow<CameraState>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCameraStates() = cameraStatesFlow

    val stateEventsFlow = MutableSharedFlow<CameraEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getStateEvents() = stateEventsFlow

    /**
     * Queues up to 3 pending frames for a slow collector, discarding the oldest when a fourth
     * arrives.
     */
    val cameraFramesFlow = MutableSharedFlow<CameraFrame>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val cameraPropertyEventsFlow = MutableSharedFlow<CameraPropertyEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCameraPropertyEvents() = cameraPropertyEventsFlow

    val failureEventsFlow = MutableSharedFlow<FailureEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFailureEvents() = failureEventsFlow

    val eventActionsFlow = MutableSharedFlow<EventAction>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getEventActions() = eventActionsFlow

    val commandsFlow = MutableSharedFlow<Command>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getCommands() = commandsFlow

    val flashColorEvents = MutableSharedFlow<FlashWithColor>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFlashColors() = flashColorEvents

    val livenessEventsFlow = MutableSharedFlow<LivenessEvent>(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getLivenessEvents() = livenessEventsFlow

    val lifecycleEventsFlow = MutableSharedFlow<LAProgress>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getLifecycleEvents() = lifecycleEventsFlow

    val layoutBoxesFlow = MutableSharedFlow<LayoutBox>(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getLayoutBoxes() = layoutBoxesFlow

    /**
     * replay 6 plus extraBufferCapacity 6 gives a buffer of 12; a collector that subscribes late
     * still receives the last 6 UI states, and a lagging collector loses the oldest once 12 are
     * pending.
     */
    val uiStatesFlow = MutableSharedFlow<UiState>(replay = 6, extraBufferCapacity = 6, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getUiStates() = uiStatesFlow

    val detectionEventsFlow = MutableSharedFlow<CaptureEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getDetectionEvents() = detectionEventsFlow

    val flashmarkEventsFlow = MutableSharedFlow<FlashEvent.FlashmarkEvent>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getFlashmarkEvents() = flashmarkEventsFlow

    /**
     * With no replay and capacity 1, a Throwable emitted while nothing is collecting is lost, and
     * a slow collector sees only the latest one.
     */
    val errorEventFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override fun getThrowableEvents() = errorEventFlow

    // Publishes a null surface texture to the surface listeners.
    override fun reset() {
        // The Boolean result of tryEmit is ignored; with no subscriber the null is simply dropped
        // because the flow does not replay, and none of the StateFlows are cleared here.
        getSurfaceEvents().tryEmit(null)
    }
}
