/*
 * Drives the face-capture screen by turning detection states, flash colours, commands and frames
 * from injected flows into UI command lists sent on uiEvents. start() launches one collector per
 * input flow in the model's own scope. Detection states pass through GuideResolver into
 * handleDetection. That method moves a small GPA state machine, shows prompts and starts a
 * countdown once the face is READY. The nullable flashTimer is the shared marker for a running
 * countdown: READY starts a new one only while it is null. ObserverVerdict is a second path that
 * feeds the same model from stateFlow, sending a pause command before each resolved guide.
 */
package app.flow2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.CountDownTimer
import android.util.Size
import app.camera2.FrameProcessor
import app.camera3.CameraInfoProvider
import app.camera3.Orientation
import app.core.UnexpectedErrorException
import app.face.FaceStatusCodes
import app.frame.ActionState
import app.frame.CaptureSession
import app.frame.Command
import app.frame.UiCommand
import app.frame.EventAction
import app.frame.FlagSet
import app.frame.FlashWithColor
import app.frame.ResourceChange
import app.frame.CaptureEvent
import app.frame.SettingsStore
import app.frame.UiState
import app.frame.UiStateListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.log.LogDispatcher
import app.ui.state.DetectionState
import app.geometry.ClassNames
import app.geometry.StoppableScope
import vn.renrirex.R
import app.frame.GuideResolver
import app.geometry.classNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * Answers every CaptureSession getter by returning the matching constructor value. The collectors
 * started in start() run in the StoppableScope built from parentJob and defaultDispatcher.
 */
class CaptureScreenModel(
    private val context: Context,
    internal val eventFlow: MutableSharedFlow<EventAction>,
    private val resultFlow: SharedFlow<Command>,
    private val flashFlow: SharedFlow<FlashWithColor>,
    internal val stateFlow: StateFlow<ActionState>,
    private val bitmapFlow: StateFlow<Bitmap>,
    private val settingsStore: SettingsStore,
    private val faceEngine: CaptureConfig.FaceEngine,
    private val progressFlow: MutableSharedFlow<Int>,
    private val textureFlow: MutableSharedFlow<SurfaceTexture>,
    private val renderState: FrameProcessor,
    private val previewSizeFlow: MutableStateFlow<Size>,
    private val progressValue: MutableStateFlow<Int?>,
    private val guidanceState: MutableStateFlow<Orientation?>,
    private val targetState: MutableStateFlow<Orientation?>,
    private val sizeFlow: StateFlow<Size?>,
    private val resultStateFlow: StateFlow<CameraInfoProvider?>,
    private val uiEvents: MutableSharedFlow<UiState>,
    private val captureEvents: MutableSharedFlow<CaptureEvent>,
    private val statusMessage: StateFlow<String?>,
    private val cameraHelper: UiStateListener,
    private val analysisHelper: FlagSet,
    parentJob: Job,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : StoppableScope(parentJob, defaultDispatcher), CaptureSession {
    /**
     * Non-null from startCountdown until stopFlashing or clearFlashTimer resets it.
     * handleDetection reads it to avoid a second countdown on repeated READY states, and to decide
     * whether a lost-face state must cancel one.
     */
    internal var flashTimer: CountDownTimer? = null
        private set
    /**
     * Last GPA state entered. It is null until the first handleEvent call, so that first call
     * always emits its commands.
     */
    private var gpaState: GpaState? = null

    /**
     * GPA_FACE and GPA_SUPPLEMENTARY_FRAME emit nothing in handleEvent. They only change the
     * remembered state, so a later GPA_INIT or GPA_NO_FACE is no longer treated as a repeat.
     */
    enum class GpaState {
        GPA_INIT,
        GPA_SUPPLEMENTARY_FRAME,
        GPA_FACE,
        GPA_NO_FACE,
        GPA_FLASHING_STARTING;

    }

    override fun getSettingsStore(): SettingsStore = settingsStore
    override fun getCaptureConfig(): CaptureConfig.FaceEngine = faceEngine
    override fun getCameraHelper(): UiStateListener = cameraHelper
    override fun getAnalysisHelper(): FlagSet = analysisHelper
    override fun getProgressEvents(): MutableSharedFlow<Int> = progressFlow
    override fun getFrameEvents(): MutableSharedFlow<SurfaceTexture> = textureFlow
    override fun getRenderState(): FrameProcessor = renderState
    override fun getPreviewSize(): MutableStateFlow<Size> = previewSizeFlow
    override fun getProgressValue(): MutableStateFlow<Int?> = progressValue
    override fun getGuidanceState(): MutableStateFlow<Orientation?> = guidanceState
    override fun getTargetState(): MutableStateFlow<Orientation?> = targetState
    override fun getPreviewSizeFlow(): StateFlow<Size?> = sizeFlow
    override fun getFaceDistance(): StateFlow<CameraInfoProvider?> = resultStateFlow
    override fun getUiEvents(): MutableSharedFlow<UiState> = uiEvents
    override fun getCaptureEvents(): MutableSharedFlow<CaptureEvent> = captureEvents
    override fun getStatusMessage(): StateFlow<String?> = statusMessage
    override fun isRunning(): Boolean = false
    /**
     * Launches five independent collectors, each running until its coroutine is cancelled. Because
     * they are separate coroutines, no order is kept between, for example, a flash event and a
     * detection state.
     */
    override fun start() {
        launch {
            // Each ActionState is resolved to a guide first; which onDetectionState overload runs
            // depends on the type GuideResolver returns.
            stateFlow.collect { actionState -> onDetectionState(GuideResolver.resolveGuide(actionState)) }
        }
        launch {
            // The flash value itself is ignored: each flash just records GPA_SUPPLEMENTARY_FRAME,
            // which emits no UI command.
            flashFlow.collect { handleEvent(GpaState.GPA_SUPPLEMENTARY_FRAME) }
        }
        launch {
            // Each flash colour goes to the screen as a command.
            FlashCollectCoroutine(this@CaptureScreenModel).invokeSuspend(this)
        }
        launch {
            // Commands and frames are re-emitted into the shared eventFlow as EventAction.Received
            // and EventAction.Frame. emit can suspend here, which holds back only this collector.
            resultFlow.collect { command -> eventFlow.emit(EventAction.Received(command)) }
        }
        launch {
            bitmapFlow.collect { bitmap -> eventFlow.emit(EventAction.Frame(bitmap)) }
        }
    }

    /**
     * Only recolours the oval end; it neither cancels a running countdown nor changes the GPA
     * state.
     */
    override fun finish() {
        emitInstructions(
            arrayOf(
                UiCommand.ViewCommand.SetHovalEndColor(faceEngine.colors.activeColor)
            )
        )
    }

    /**
     * Sends the reset command and idle colour unless the GPA state is already GPA_INIT.
     */
    override fun pause() {
        handleEvent(GpaState.GPA_INIT)
    }

    /**
     * Cancels any countdown and restores the prompt view. It also works with no timer, because the
     * cancel is null-checked.
     */
    override fun resume() {
        stopFlashing()
    }

    override fun handleCoroutineException(throwable: Throwable) {
        onCoroutineError(throwable)
    }

    override fun doStop() {
        // No session-specific cleanup.
    }

    /**
     * Logs the throwable and turns it into an ErrorResult on captureEvents. tryEmit does not
     * suspend, so this can run outside a coroutine, and its Boolean result is ignored.
     */
    private fun onCoroutineError(throwable: Throwable) {
        LogDispatcher.d(
            ClassNames.simpleNameOf(this),
            "Unhandled coroutine exception $throwable"
        )
        captureEvents.tryEmit(
            CaptureEvent.ErrorResult(
                UnexpectedErrorException(context, throwable)
            )
        )
    }

    /**
     * Unlike stopFlashing, this neither cancels the timer nor emits UI commands. Its only effect
     * is that READY can start a new countdown afterwards.
     */
    internal fun clearFlashTimer() {
        flashTimer = null
    }

    /**
     * Sends all instructions as one UiState.UpdateUi event, in array order. tryEmit never
     * suspends, so the update is lost when the flow cannot take it without suspending.
     */
    internal fun emitInstructions(instructions: Array<UiCommand>) {
        uiEvents.tryEmit(
            UiState.UpdateUi(
                instructions.toList()
            )
        )
    }

    /**
     * Shows the get-ready prompt with ifValue false and doValue 0L, then starts the countdown.
     * Storing the started timer in flashTimer is what marks a countdown as running.
     */
    private fun startCountdown() {
        emitInstructions(
            arrayOf(
                UiCommand.ViewCommand.ViewConfigCommand(
                    ifValue = false,
                    prompt = ResourceChange(
                        R.string.jallelor__prompt_get_ready,
                        R.string.jallelor__prompt_get_ready
                    ),
                    doValue = 0L
                ),
                UiCommand.ViewCommand.NoOpViewCommand
            )
        )
        flashTimer = FoldCountdownTimer(this).start()
    }

    /**
     * Emits the flash-start commands, then records GPA_FLASHING_STARTING, which sends
     * GpaStartCommand as a separate update. With analysisHelper enabled, the view config carries
     * the hold-still prompt and null charValue, byteValue and newValue. When disabled, the prompt
     * is null and those values are 0, 0 and 8. It leaves flashTimer unchanged.
     */
    internal fun startFlashing() {
        emitInstructions(
            arrayOf(
                UiCommand.ViewCommand.Vibrate(FaceStatusCodes.FaceStatus.START_FLASHING),
                UiCommand.ViewCommand.NoOpViewCommand,
                UiCommand.ViewCommand.ViewConfigCommand(
                    prompt = if (analysisHelper.isEnabled) {
                        ResourceChange(
                            R.string.jallelor__prompt_hold_still,
                            R.string.jallelor__prompt_hold_still
                        )
                    } else {
                        null
                    },
                    charValue = if (!analysisHelper.isEnabled) 0 else null,
                    byteValue = if (analysisHelper.isEnabled) null else 0,
                    newValue = if (analysisHelper.isEnabled) null else 8,
                    accessibilityPrompt = R.string.jallelor__accessibility_prompt_scanning
                ),
                UiCommand.GpaCommand.GpaShowCommand,
                UiCommand.GpaCommand.GpaHeaderVisible()
            )
        )
        handleEvent(GpaState.GPA_FLASHING_STARTING)
    }

    /**
     * Cancels before nulling so the old timer delivers no more ticks once it is dropped. The view
     * config then gets ifValue true and doValue 350L, where startCountdown sends false and 0L.
     */
    private fun stopFlashing() {
        flashTimer?.cancel()
        flashTimer = null
        emitInstructions(
            arrayOf(
                UiCommand.ViewCommand.ViewConfigCommand(ifValue = true, doValue = 350L),
                UiCommand.ViewCommand.NoOpViewCommand
            )
        )
    }

    // Emits the UI changes for entering a new GPA state; repeated states are ignored.
    private fun handleEvent(state: GpaState) {
        // Example: two GPA_NO_FACE calls in a row emit the idle colour once; GPA_NO_FACE followed
        // by GPA_INIT emits the idle colour and then reset plus idle colour.
        if (gpaState == state) return
        when (state) {
            GpaState.GPA_NO_FACE -> emitInstructions(
                arrayOf(UiCommand.ViewCommand.SetHovalForegroundGColor(faceEngine.colors.idleColor))
            )

            GpaState.GPA_FLASHING_STARTING -> emitInstructions(
                arrayOf(UiCommand.GpaCommand.GpaStartCommand)
            )

            GpaState.GPA_INIT -> emitInstructions(
                arrayOf(
                    UiCommand.GpaCommand.GpaResetCommand,
                    UiCommand.ViewCommand.SetHovalForegroundGColor(faceEngine.colors.idleColor)
                )
            )

            else -> Unit
        }
        // Recorded after emitting, for every state including those that emit no commands.
        gpaState = state
    }

    /**
     * Precondition: state must be a DetectionState; any other enum makes the cast throw
     * ClassCastException.
     */
    internal fun onDetectionState(state: Enum<*>) = handleDetection(state as DetectionState)

    /**
     * A guide that is already a UiCommand is sent as is, in an update of its own.
     */
    internal fun onDetectionState(command: UiCommand) = emitInstructions(arrayOf(command))

    internal fun sendCommand(command: UiCommand) = emitInstructions(arrayOf(command))

    internal fun startSupplementaryFrame() = handleEvent(GpaState.GPA_SUPPLEMENTARY_FRAME)

    /**
     * Makes the same transition as pause().
     */
    internal fun notifyReady() = handleEvent(GpaState.GPA_INIT)

    /**
     * Returns resultFlow, the Command flow, despite the name.
     */
    internal fun getProgressFlowOf(): SharedFlow<Command> = resultFlow

    /**
     * Returns bitmapFlow, the frame flow.
     */
    internal fun getResultFlowOf(): StateFlow<Bitmap> = bitmapFlow

    internal fun getFlashFlowOf(): SharedFlow<FlashWithColor> = flashFlow

    /**
     * Runs three steps in fixed order: GPA transition, readiness flag, then prompt or countdown.
     * Example: TOO_FAR during a countdown cancels it, sets the idle colour (unless already
     * GPA_NO_FACE), sends GpaStateReady(false) and the too-far prompt. MOVE_UP and MOVE_DOWN
     * change no GPA state and leave a running countdown alone, only showing their prompt.
     */
    private fun handleDetection(detectionState: DetectionState) {
        when (detectionState) {
            DetectionState.READY -> {
                // The FACE_FOUND vibration is sent on every READY state, even repeated ones, since
                // only the GPA part is deduplicated.
                handleEvent(GpaState.GPA_FACE)
                emitInstructions(
                    arrayOf(UiCommand.ViewCommand.Vibrate(FaceStatusCodes.FaceStatus.FACE_FOUND))
                )
            }

            DetectionState.NO_FACE,
            DetectionState.TOO_FAR,
            DetectionState.TOO_CLOSE,
            DetectionState.TOO_BRIGHT -> {
                // Losing the face mid-countdown cancels it, so the next READY builds a new timer.
                if (flashTimer != null) {
                    stopFlashing()
                }
                handleEvent(GpaState.GPA_NO_FACE)
            }

            else -> Unit
        }
        // Sent for every state, true only for READY.
        emitInstructions(
            arrayOf(UiCommand.GpaCommand.GpaStateReady(detectionState == DetectionState.READY))
        )
        val prompt = when (detectionState) {
            DetectionState.READY -> {
                // Repeated READY states during a countdown do not restart it. READY sets no prompt
                // of its own.
                if (flashTimer == null) {
                    startCountdown()
                }
                null
            }

            // Each pair is (visible text, accessibility text). Only NO_FACE has a separate
            // accessibility string.
            DetectionState.NO_FACE ->
                R.string.jallelor__prompt_align_face to R.string.jallelor__accessibility_prompt_align_face

            DetectionState.TOO_FAR -> R.string.jallelor__prompt_too_far to R.string.jallelor__prompt_too_far
            DetectionState.TOO_CLOSE -> R.string.jallelor__prompt_too_close to R.string.jallelor__prompt_too_close
            DetectionState.TOO_BRIGHT -> R.string.jallelor__prompt_too_bright to R.string.jallelor__prompt_too_bright
            DetectionState.MOVE_DOWN -> R.string.jallelor__prompt_move_down to R.string.jallelor__prompt_move_down
            DetectionState.MOVE_UP -> R.string.jallelor__prompt_move_up to R.string.jallelor__prompt_move_up
            else -> null
        }
        // States outside the six pairs, READY included, leave the current prompt as it is.
        if (prompt != null) {
            emitInstructions(
                arrayOf(
                    UiCommand.ViewCommand.ViewConfigCommand(
                        prompt = ResourceChange(prompt.first, prompt.second)
                    )
                )
            )
        }
    }
}

/**
 * Collects stateFlow on the caller's coroutine and hands each new state to the model on the main
 * thread, after a pause command.
 */
class ObserverVerdict(val scope: CoroutineScope, private val repository: CaptureScreenModel) {
    /**
     * Suspends as long as stateFlow keeps emitting.
     */
    suspend fun invokeSuspend() {
        // Only a new state instance passes; the same instance emitted again is skipped
        repository.stateFlow.filterNotNull().distinctUntilChanged { old, new -> old === new }
            .collect(PageFlowCollector(scope,repository))
    }
    /**
     * Handles one state per emit. Because emit suspends in withContext, the next state is not
     * taken until the previous one has been handled on Main.
     */
    private class PageFlowCollector(val scope: CoroutineScope, private val repository: CaptureScreenModel) : FlowCollector<ActionState> {
        override suspend fun emit(state: ActionState) {
            scope.classNames

            // GpaPauseCommand goes out before any command the resolved guide causes.
            repository.emitInstructions(arrayOf(UiCommand.GpaCommand.GpaPauseCommand))
            // handleDetection reads and writes flashTimer and gpaState without locks and may
            // create a CountDownTimer. Running it on Dispatchers.Main keeps those calls on the
            // main Looper thread.
            withContext(Dispatchers.Main) {
                repository.onDetectionState(GuideResolver.resolveGuide(state))
            }
        }

    }
}
