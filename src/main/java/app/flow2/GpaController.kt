package app.flow2

import android.content.Context
import android.graphics.Bitmap
import app.camera3.CameraFrame
import app.camera3.Orientation
import app.core.JalleLorException
import app.frame.EventAction
import app.frame.FlashEvent as FlashStep
import app.frame.FrameFetcher
import app.frame.Packet
import app.geometry.SlotLimiter
import app.image.RenderEntry
import com.tinder.StateMachine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

/**
 * The genuine-presence sequence: aligning frames while Idle, then, once the capture may start,
 * the flashing colours (one ColorEvent per flash) with each frame taken under its colour. The graph
 * is GraphConfigurer's; TransitionHandler hands each side effect to handleSideEffect. Written from
 * its lambdas and continuations.
 */
class GpaController(
    private val context: Context,
    private val flashPlan: FlashPlan,
    private val frameFetcher: FrameFetcher,
    val navigator: SlotLimiter,
    private val noticeFlow: Flow<Throwable>,
    private val clock: StateFlow<Boolean>,
    private val historyFlow: Flow<CameraFrame>,
    private val flashFlow: Flow<FlashStep>,
    val commandFlow: Flow<EventAction>,
    val screenStateFlow: StateFlow<Orientation?>,
    val drawingState: MutableStateFlow<Bitmap?>,
    val eventsFlow: MutableSharedFlow<Packet>,
    val messageState: MutableSharedFlow<String>,
    val flashes: MutableSharedFlow<Event.ColorEvent>,
    val frames: MutableSharedFlow<Pair<CameraFrame, Event.ColorEvent?>>,
    val failures: MutableSharedFlow<JalleLorException>,
    val getBillingOf: (() -> Boolean)?,
    parentJob: Job,
    val dispatcher: CoroutineDispatcher,
) : CoroutineScope {
    /** How many flashes the token's parameters ask for. */
    interface FlashPlan {
        val flashNumber: Int
    }

    sealed class GpaState {
        object Idle : GpaState()
        object Ready : GpaState()
    }

    sealed class Event {
        data class AligningUiEvent(val name: String) : Event()
        data class FrameEvent(val frame: CameraFrame) : Event()
        object HideEffect : Event()
        data class ColorEvent(
            val computedColor: Int,
            val flashProgress: Float,
            val durationMs: Long,
            val isAboveThreshold: Boolean,
        ) : Event()
    }

    sealed class FlashEvent {
        data class SendView(val name: String) : FlashEvent()
        data class ProcessAligningFrame(val data: CameraFrame) : FlashEvent()
        object ProcessFlashingFrame : FlashEvent()
        data class FlashWithColor(val data: Event.ColorEvent) : FlashEvent()
        object Idle : FlashEvent()
    }

    override val coroutineContext: CoroutineContext = SupervisorJob(parentJob) + dispatcher

    val stateMachine: StateMachine<GpaState, Event, FlashEvent> = StateMachine.create(GraphConfigurer(this))

    private var lastFrame: CameraFrame? = null
    private var lastColor: Event.ColorEvent? = null

    /** Follows the camera's frames, the screen's commands (StartCapture) and the errors. */
    @Suppress("UNCHECKED_CAST")
    fun start() {
        launch(start = CoroutineStart.UNDISPATCHED) { StateObserver(this@GpaController).observe() }
        launch(start = CoroutineStart.UNDISPATCHED, block = CommandCollectLambda(this, null) as suspend CoroutineScope.() -> Unit)
        launch(start = CoroutineStart.UNDISPATCHED) { ErrorCollectLambda(this@GpaController).invoke(this) }
    }

    suspend fun handleSideEffect(sideEffect: FlashEvent?) {
        ActionCollector(sideEffect, this).collect()
    }

    /** A frame is kept as the latest one and goes out tagged with the colour on screen (none while aligning). */
    suspend fun processAligningFrame(frame: CameraFrame) {
        lastFrame = frame
        frames.emit(frame to lastColor)
    }

    /** The colour to show next; frames taken from now on are tagged with it. */
    suspend fun flashWithColor(color: Event.ColorEvent) {
        lastColor = color
        flashes.emit(color)
    }

    /** The latest frame goes out again, tagged with the colour now on screen. */
    suspend fun processFlashingFrame() {
        val frame = lastFrame ?: return
        frames.emit(frame to lastColor)
    }

    /** Runs before each frame event: the frame becomes the latest one. */
    suspend fun handleStart(frame: CameraFrame? = null) {
        if (frame != null) lastFrame = frame
    }

    /** A lux report (the light sensor's value with the lighting model's) goes out with the capture's packets. */
    fun sendLux(entry: RenderEntry) = launch { StartPreviewLambda(this@GpaController, entry)(this) }

    /** Entering Ready: the flashes are followed, each one a ColorEvent. */
    suspend fun collectState() {
        flashFlow.collect(ColorFlowCollector(this))
    }

    fun handleStart(continuation: Continuation<Any?>): Any? = resume(continuation) { handleStart() }

    private fun resume(continuation: Continuation<Any?>, block: suspend () -> Unit): Any? {
        if (resumed(continuation)) return Unit
        val done = block.startCoroutineUninterceptedOrReturn(continuation)
        return if (done === COROUTINE_SUSPENDED) done else Unit
    }

    // A frame coming back with its sign bit set finishes the call that made it.
    private fun resumed(c: Continuation<Any?>): Boolean = when {
        c is ResumeContinuation && c.label < 0 -> true.also { c.label -= Int.MIN_VALUE }
        c is FeatureFlowContinuation && c.label < 0 -> true.also { c.label -= Int.MIN_VALUE }
        c is AwaitContinuation && c.label < 0 -> true.also { c.label -= Int.MIN_VALUE }
        c is SigningContinuation && c.label < 0 -> true.also { c.label -= Int.MIN_VALUE }
        c is SuspendContinuation && c.label < 0 -> true.also { c.label -= Int.MIN_VALUE }
        c is HandleStartContinuation && c.label < 0 -> true.also { c.label -= Int.MIN_VALUE }
        c is RepositoryCallback && c.resumeLabel < 0 -> true.also { c.resumeLabel -= Int.MIN_VALUE }
        else -> false
    }

    companion object {
        fun getContext(owner: GpaController): Context = owner.context
        fun getStateMachine(owner: GpaController) = owner.stateMachine
        fun getFlashPlan(owner: GpaController): FlashPlan = owner.flashPlan
        fun getFrameFetcher(owner: GpaController): FrameFetcher = owner.frameFetcher
        fun getNoticeFlow(owner: GpaController): Flow<Throwable> = owner.noticeFlow
        fun getClockOf(owner: GpaController): StateFlow<Boolean> = owner.clock
        fun getHistoryFlow(owner: GpaController): Flow<CameraFrame> = owner.historyFlow

        suspend fun onFailure(owner: GpaController, exception: JalleLorException) {
            owner.failures.emit(exception)
        }

        @JvmName("handleStartOf")
        suspend fun handleStart(owner: GpaController) = owner.handleStart()

        fun handleStart(owner: GpaController, continuation: Continuation<Any?>): Any? =
            owner.resume(continuation) { owner.handleStart() }

        fun collectState(owner: GpaController, continuation: Continuation<Any?>): Any? =
            owner.resume(continuation) { owner.collectState() }

        fun processFlashingFrame(owner: GpaController, frame: CameraFrame?, continuation: Continuation<Any?>): Any? =
            owner.resume(continuation) { if (frame != null) owner.lastFrame = frame; owner.processFlashingFrame() }

        /** selector 3: the frame of SuspendContinuation resumes collectState. */
        fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            3 -> collectState(args[0] as GpaController, args[1] as Continuation<Any?>)
            else -> null
        }
    }
}
