/*
 * Keeps the session's outcome and progress, turns side effects into listener calls and
 * SessionEvents on the Bus stream, and exposes the state machine built over itself. Ending paths
 * meet in processResult or the Canceler overload of processCapture, which tell the listener first
 * and then emit on the stream. Four functions take an explicit Continuation: each returns Unit at
 * once when handed one of the store's continuations whose label has the sign bit set. Otherwise it
 * saves its arguments on a new continuation with label 1 and starts its body through runIn.
 * outcome is shared state that handleResult and handleTransition write and emitError reads.
 */
package app.state

import android.content.Context
import android.util.Size
import app.capture.EventListener
import app.codec.VideoCodec
import app.core.JalleLorException
import app.effects.ContextObserver
import app.effects.ContextStarter
import app.frame.CameraEvent
import app.frame.CameraOutcome
import app.frame.EncodedFrame
import app.frame.FrameEncoded
import app.frame.FailureEvent
import app.frame.UiState
import com.jallelor.sdk.api.JalleLor
import com.tinder.StateMachine
import connection.ConnectionState
import events.SessionEvent
import input.InputSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import mapping.StateMapper

/**
 * The session's state machine and the work its side effects start: the graph is GraphSetup's, and
 * TransitionCoroutine carries out each side effect on this store. Written from its lambdas and
 * continuations, which name it PageStore or VerificationSession.
 */
class PageStore(
    val context: Context,
    val listener: EventListener,
    val timer: Timer,
    val codec: VideoCodec,
) {
    /** Starts and restarts the session's clock; the Report side effect starts it. */
    interface Timer {
        /**
         * Called by applySideEffect when a StartEvent is passed in.
         */
        fun initialize()
        fun start()
    }

    /** The flows the store reads and writes. */
    class Bus {
        /**
         * events and uiStates carry the same UiState type on separate flows: resetState writes
         * Idle to events, while emitResult writes Done to uiStates.
         */
        private val events = MutableSharedFlow<UiState>(extraBufferCapacity = 16)
        private val uiStates = MutableSharedFlow<UiState>(extraBufferCapacity = 16)
        private val cameraOutcomes = MutableSharedFlow<CameraOutcome>(extraBufferCapacity = 16)
        /**
         * A StateFlow keeps only the latest size and starts at null, so readers see null until a
         * size is set, and an equal size set again is not re-emitted.
         */
        private val previewSizes = MutableStateFlow<Size?>(null)
        private val cameraEvents = MutableSharedFlow<CameraEvent>(extraBufferCapacity = 16)
        /**
         * With 64 buffer slots, up to 64 frames can wait for a slow collector before emit
         * suspends; with no collector at all, emitted frames are dropped.
         */
        private val frames = MutableSharedFlow<FrameEncoded>(extraBufferCapacity = 64)
        private val viewEvents = MutableSharedFlow<app.frame.CaptureEvent>(extraBufferCapacity = 16)
        private val results = MutableSharedFlow<FailureEvent>(extraBufferCapacity = 16)
        /**
         * Where the store's results go out as SessionEvents (frames, failures and cancellations),
         * with the same 64-slot buffer as frames.
         */
        private val stream = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 64)

        /**
         * The accessors return the mutable flows themselves, so any holder of the Bus can emit as
         * well as collect.
         */
        fun events() = events
        fun uiStates() = uiStates
        fun cameraOutcomes() = cameraOutcomes
        fun previewSizes() = previewSizes
        fun cameraEvents() = cameraEvents
        fun frames() = frames
        fun viewEvents() = viewEvents
        fun results() = results
        fun stream() = stream
    }

    // The graph's states.
    sealed class TransitionEvents {
        object StateEvent : TransitionEvents()
        object Finished : TransitionEvents()
        object TransitionData : TransitionEvents()
        object Cancelled : TransitionEvents()
        /**
         * The state that IdleState, Closed and ErrorOccurred are handled in by the transition
         * lambdas. CaptureErrorTransitionLambda imports it under the alias Capturing, which is a
         * different object from the Capturing declared below.
         */
        object Current : TransitionEvents()
        object State : TransitionEvents()
        /**
         * Target of the Closed and ErrorOccurred transitions built by the transition lambdas.
         */
        object Transition : TransitionEvents()
        object Verifying : TransitionEvents()
        object Target : TransitionEvents()
        object Pending : TransitionEvents()
        object Processing : TransitionEvents()
        object Capturing : TransitionEvents()
    }

    // The graph's events.
    sealed class StateEvents {
        object StateSnapshot : StateEvents()
        object StartEvent : StateEvents()
        object ReadyState : StateEvents()
        /**
         * From Current, this event moves the machine to Verifying with the Dismiss side effect.
         */
        object IdleState : StateEvents()
        object Closed : StateEvents()
        object StateEntered : StateEvents()
        object Effect : StateEvents()
        data class ActiveEvent(val payload: Canceler) : StateEvents()
        /**
         * Handled in StateEvent, Current and Cancelled, each moving to Transition but carrying the
         * exception in a different side effect: ArrayValue, ReportCanceled and ObjectValue.
         */
        data class ErrorOccurred(val exception: JalleLorException) : StateEvents()
        data class Measurement(val value: Float) : StateEvents()
        data class Failure(val resolve: JalleLorException) : StateEvents()
    }

    // The graph's side effects, each carried out by TransitionCoroutine.
    sealed class ActionEvents {
        object Cancel : ActionEvents()
        object Idle : ActionEvents()
        object Dismiss : ActionEvents()
        object Claim : ActionEvents()
        object Report : ActionEvents()
        object Connect : ActionEvents()
        object NoOpMarker : ActionEvents()
        data class Loading(val result: JalleLorException) : ActionEvents()
        data class AbortClaim(val capture: Canceler) : ActionEvents()
        data class ObjectValue(val value: JalleLorException) : ActionEvents()
        data class NumberValue(val number: JalleLorException) : ActionEvents()
        data class Progress(val value: Float) : ActionEvents()
        /**
         * submitPayload hands this payload to processResult.
         */
        data class ReportCanceled(val payload: JalleLorException) : ActionEvents()
        /**
         * processState reads its request as the session's outcome and failure.
         */
        data class Pending(val request: JalleLorException) : ActionEvents()
        /**
         * uploadPayload passes this canceler to the Canceler overload of processCapture.
         */
        data class Canceled(val canceler: Canceler) : ActionEvents()
        data class Deliver(val data: JalleLorException) : ActionEvents()
        data class Failed(val payload: JalleLorException) : ActionEvents()
        data class ActionData(val payload: Canceler) : ActionEvents()
        data class ArrayValue(val payload: JalleLorException) : ActionEvents()
        data class Resolve(val payload: JalleLorException) : ActionEvents()
    }

    val eventBus = Bus()
    /**
     * The same Bus instance under a second name, so both names reach one set of flows.
     */
    val scannerBus = eventBus
    /**
     * Built while the store is being constructed; eventBus is declared above and is already set,
     * while the properties below are not yet initialized at this point.
     */
    val stateMachine: StateMachine<TransitionEvents, StateEvents, ActionEvents> = StateMachine.create(GraphSetup(this))
    var contextStarter: ContextStarter? = null
    var contextObserver: ContextObserver? = null
    var connectionState: ConnectionState? = null
        /**
         * Written only through advanceState.
         */
        private set
    var connectionDetails: String? = null
    var progress = 0f
        private set
    /**
     * Written by handleResult and handleTransition, where the last call wins; emitError sends
     * whatever is here at the time it runs.
     */
    var outcome: JalleLorException? = null
        private set

    fun advanceState(state: ConnectionState) {
        connectionState = state
    }

    fun beginStreaming() {
        // Each call replaces any earlier starter with a new one on the store's context.
        contextStarter = ContextStarter(context)
    }

    fun applySideEffect(event: StateEvents) {
        // Only StartEvent initializes the timer; every other event passed here is ignored.
        if (event is StateEvents.StartEvent) timer.initialize()
    }

    fun applyProgress(value: Float) {
        progress = value
    }

    suspend fun emitResult() {
        // With no subscriber, Done is dropped; with subscribers and all 16 buffer slots full, the
        // call suspends.
        eventBus.uiStates().emit(UiState.Done)
    }

    fun handleResult(result: JalleLorException) {
        outcome = result
    }

    // As with Claim, the listener hears of the end before the event goes out on the stream.
    suspend fun processResult(result: JalleLorException) {
        listener.onStateChanged(JalleLor.i_2.d_2(result))
        eventBus.stream().emit(SessionEvent.Failed(result))
    }

    fun handleTransition(result: JalleLorException) {
        outcome = result
    }

    // Called from side effects of transitions that already end the session, so the failure goes
    // out on the stream with its reason rather than as another event to the machine.
    suspend fun processCapture(result: JalleLorException) {
        // Overloads are chosen by argument type: a JalleLorException comes here, a Canceler goes
        // to the next overload, and an EncodedFrame goes to the processFrame form.
        processResult(result)
    }

    suspend fun processCapture(canceler: Canceler) {
        // Canceler has only USER, so a cancellation reported here is always the user's.
        listener.onStateChanged(StateMapper.toJalleLorState(SessionStatus.Cancelled))
        eventBus.stream().emit(SessionEvent.Canceled(canceler))
    }

    suspend fun submitPayload(action: ActionEvents.ReportCanceled) {
        processResult(action.payload)
    }

    suspend fun uploadPayload(action: ActionEvents.Canceled) {
        processCapture(action.canceler)
    }

    /** Hands an encoded frame on to the stream; the frame is kept in ProcessCaptureContinuation over a suspension. */
    @JvmName("processFrame")
    suspend fun processCapture(frame: EncodedFrame): Any? =
        suspendCoroutineUninterceptedOrReturn { processCapture(frame, it) }

    /**
     * The explicit-continuation form behind processFrame. It returns COROUTINE_SUSPENDED if the
     * emit suspends, and Unit otherwise.
     */
    fun processCapture(frame: EncodedFrame?, continuation: Continuation<Any?>): Any? {
        // A resumed continuation means the emit has already run, so the call only reports Unit or
        // rethrows the stored failure.
        if (resumes(continuation)) return Unit
        val cont = ProcessCaptureContinuation(this, continuation)
        cont.savedStore = this
        cont.savedFrame = frame
        cont.savedCodec = codec
        // Label 1 marks the single point at which this call can suspend.
        cont.label = 1
        // frame must not be null, because !! throws inside the block. The codec sent is the
        // store's codec at the time of the call.
        return runIn(cont) { eventBus.stream().emit(SessionEvent.Frame(frame!!, codec)) }
    }

    fun processState(action: ActionEvents.Pending?, continuation: Continuation<Any?>): Any? {
        if (resumes(continuation)) return Unit
        val cont = ProcessStateContinuation(this, continuation)
        cont.savedStore = this
        cont.savedAction = action
        cont.label = 1
        // The order is fixed: Done goes to uiStates first, then the request becomes the outcome,
        // and finally the listener and the stream hear of the failure.
        return runIn(cont) {
            emitResult()
            handleTransition(action!!.request)
            processCapture(action.request)
        }
    }

    fun emitError(source: InputSource?, continuation: Continuation<Any?>): Any? {
        if (resumes(continuation)) return Unit
        val cont = EmitErrorContinuation(this, continuation)
        cont.savedStore = this
        cont.savedSource = source
        cont.label = 1
        // With outcome still null nothing is emitted, and the call still returns Unit.
        return runIn(cont) { outcome?.let { eventBus.stream().emit(SessionEvent.Failed(it)) } }
    }

    fun resetState(source: InputSource?, continuation: Continuation<Any?>): Any? {
        if (resumes(continuation)) return Unit
        val cont = ResetStateContinuation(this, continuation)
        cont.savedStore = this
        cont.savedSource = source
        cont.label = 1
        // Idle goes to events, not to uiStates, where emitResult sends Done.
        return runIn(cont) { eventBus.events().emit(UiState.Idle) }
    }

    /**
     * block runs with frame as its completion. If it suspends, COROUTINE_SUSPENDED passes up to
     * the caller and frame is resumed when the block finishes; otherwise the result is discarded
     * and Unit is returned.
     */
    private fun runIn(frame: Continuation<Any?>, block: suspend () -> Unit): Any? {
        val done = block.startCoroutineUninterceptedOrReturn(frame)
        return if (done === COROUTINE_SUSPENDED) done else Unit
    }

    // Each of these calls suspends at most once, so a continuation coming back with its sign bit
    // set finishes the call that made it.
    private fun resumes(continuation: Continuation<Any?>): Boolean {
        // labelOf gives 0 for any continuation outside the store's five types, so a caller's own
        // continuation never counts as a resume.
        val label = labelOf(continuation)
        // Example: a label of Int.MIN_VALUE + 1 has the sign bit set, and subtracting
        // Int.MIN_VALUE leaves 1. A label of 1 has the sign bit clear, so the call runs fresh.
        if (label and Int.MIN_VALUE == 0) return false
        setLabel(continuation, label - Int.MIN_VALUE)
        (resultOf(continuation) as? Result<*>)?.getOrThrow()
        return true
    }

    /**
     * These three lookups match the same five continuation classes; any other object gives a null
     * result or a 0 label, or gets no write.
     */
    private fun resultOf(c: Any?): Any? = when (c) {
        is ProcessCaptureContinuation -> c.result
        is ProcessStateContinuation -> c.result
        is ResumeContinuation -> c.result
        is EmitErrorContinuation -> c.result
        is ResetStateContinuation -> c.result
        else -> null
    }

    private fun labelOf(c: Any?): Int = when (c) {
        is ProcessCaptureContinuation -> c.label
        is ProcessStateContinuation -> c.label
        is ResumeContinuation -> c.label
        is EmitErrorContinuation -> c.label
        is ResetStateContinuation -> c.label
        else -> 0
    }

    private fun setLabel(c: Any?, label: Int) {
        when (c) {
            is ProcessCaptureContinuation -> c.label = label
            is ProcessStateContinuation -> c.label = label
            is ResumeContinuation -> c.label = label
            is EmitErrorContinuation -> c.label = label
            is ResetStateContinuation -> c.label = label
        }
    }

    companion object {
        fun processState(owner: PageStore, action: ActionEvents.Pending?, continuation: Continuation<Any?>): Any? =
            owner.processState(action, continuation)

        /**
         * Returns the store's own timer, so every caller shares that single instance.
         */
        fun createStarter(store: PageStore): Timer = store.timer
    }
}
