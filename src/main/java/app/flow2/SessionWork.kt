package app.flow2

import android.content.Context
import android.graphics.RectF
import app.camera2.CameraComponents
import app.camera3.CameraFrame
import app.capture.EventListener
import app.capture.FrameType
import app.capture.LivenessConfig
import app.capture.ProovSessionHolder
import app.codec.CodecChooser
import app.capture.ScoreEvaluator
import app.codec.VideoCodec
import app.config.ServerConfig
import app.core.JalleLorException
import app.frame.CacheStore
import app.frame.CameraOutcome
import app.frame.ClipShape
import app.frame.FlashEvent as FlashStep
import app.frame.FlashWithColor
import app.frame.FrameEncoded
import app.frame.FrameFetcher
import app.frame.SensorSampleSource
import app.frame.NavigationState
import app.frame.Packet
import app.frame.ResultHandler
import app.frame.SessionSettings
import app.frame.SettingsStore
import app.frame.SignedKeyProvider
import app.frame.State
import app.frame.StateFlowHolder
import app.frame.UiStateListener
import app.frame.VideoData
import app.frame.ViewModelState
import app.frame.WorkController
import app.frame.EventAction
import app.geometry.SlotLimiter
import app.image.KineticModel
import app.image.RenderEntry
import app.log.LogRecord
import app.model.AssuranceType
import app.model.Profile
import app.net.NetworkContext
import app.net.ScanController
import app.net.ScanListener
import app.state.Canceler
import app.state.EventObserver
import app.state.ObserveFramesAction
import app.state.ObserveViewEventsAction
import app.state.PageStore
import app.state.SizeObserver
import events.SessionEvent
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue
import sensor.LightSensorListener

/**
 * The session's work (SessionController.workController, built by SessionWorkProvider from the
 * graph's parts). start opens the server exchange and runs the session's state machine (PageStore):
 * once the server sends the token's configuration and the camera its preview size, the capture runs
 * the genuine-presence sequence (GpaController, the token's colours) or the liveness sequence (the
 * token's lvn_parameters), and every frame goes through the store to the exchange. cancel ends the
 * session as cancelled; stop lets the parts go.
 */
class SessionWork(
    val context: Context,
    val api: ViewModelState,
    val token: String,
    val sessionCamera: CacheStore,
    val encoder: NavigationState,
    val signer: SignedKeyProvider,
    val settingsStore: SettingsStore,
    val readiness: CaptureReadiness,
    val settings: SessionSettings,
    val livenessConfig: LivenessConfig,
    val components: CameraComponents,
    val sensorSamples: SensorSampleSource,
    val sessionManagerProvider: ResultHandler,
    val foldMonitor: FoldSensorMonitor,
    val debugInfo: StateFlowHolder?,
    val uiBridge: UiStateListener,
    parentJob: Job,
) : WorkController {
    private val scope = CoroutineScope(SupervisorJob(parentJob) + Dispatchers.Default)

    // Without an encoder the frames are not video-encoded; each one goes as a key frame of the session's codec.
    val store = PageStore(context, EventListener(ProovSessionHolder::onState), SessionClock(api.timestamp), VideoCodec.AVC)

    var exchange: NetworkContext? = null
        private set

    // Set once the server has given its verdict or an error: a later cancel changes nothing.
    @Volatile
    private var ended = false

    // The time, colour tag and final flag of each frame handed to the encoder, until its encoded frame comes out.
    private val handed = ConcurrentLinkedQueue<Triple<Long, ByteArray?, Boolean>>()

    // The light sensor's listener, registered while a genuine-presence capture runs.
    private var light: LightSensorListener? = null

    @Suppress("UNCHECKED_CAST")
    override fun start() {
        sessionManagerProvider.onStart()
        val session = ProovSessionHolder.session ?: return
        val net = NetworkContext(context, settingsStore, session.baseUrl, token, ServerConfig.ConnectionSettings(), components.previewListener, ServerCallback())
        net.signer = signer::sign
        net.publicKey = signer.publicKey.encoded
        // The debug text over the preview (a debug session's) stops when the socket closes.
        (debugInfo as? CameraDebugInfo)?.let { net.controller = it }
        exchange = net
        // The capture's packets (the camera's settings, the lux reports) go to the exchange through the stream job.
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = StreamActionJob(Reports(net), components.surfaceHandler, Continuation(EmptyCoroutineContext) {}) as suspend CoroutineScope.() -> Unit)
        // The collectors subscribe before the first transition, so nothing the store emits is lost.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { store.eventBus.stream().collect { handOn(net, it) } }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { ObserveFramesAction(store)(this) }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { EventObserver(store)(this) }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { ObserveViewEventsAction(store)(this) }
        // The pending capture action waits for the server's profile and the camera's info.
        scope.launch { CombinedStateCollector(readiness)(this) }
        // The session's encoder hands its frames and its outcomes to the store too.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { api.encodedFrames.collect { store.eventBus.frames().emit(kept(it)) } }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { api.cameraOutcomes.collect { store.eventBus.cameraOutcomes().emit(it) } }
        store.stateMachine.transition(PageStore.StateEvents.StateSnapshot)
        store.stateMachine.transition(PageStore.StateEvents.StartEvent)
    }

    override fun cancel() {
        if (!ended) store.stateMachine.transition(PageStore.StateEvents.ActiveEvent(Canceler.USER))
        ended = true
        stop()
    }

    override fun stop() {
        exchange?.onStop()
        light?.let { LightSensorListener.dispatch(arrayOf(it), 1, 0, 0) }
        sensorSamples.stop()
        sessionManagerProvider.stop()
        foldMonitor.stop()
        scope.cancel()
    }

    /** What the store hands on goes to the server: the claim opens the exchange, frames follow. */
    private fun handOn(net: NetworkContext, event: SessionEvent) {
        when (event) {
            is SessionEvent.Claim -> net.onStart()
            is SessionEvent.Frame -> with(event.frame) {
                net.onImageCaptured(data, timestamp, segments, cropRectFNormalised, previewRect, payload?.let(::String), encoderType, frameType, isFinal)
            }
            is SessionEvent.Failed -> net.onError(event.exception.message)
            is SessionEvent.Canceled -> net.onStop()
            is SessionEvent.Connected -> Unit
        }
    }

    /** The server's configuration starts the capture; the camera's preview size makes it ready. */
    private fun capture(profile: Profile) {
        api.profile.value = profile
        // The encoders of the token's codec, if the device has one (CodecChooser fails without); none, no encoding.
        api.codecChooser.value = try { CodecChooser(profile.handler) } catch (e: IndexOutOfBoundsException) { null }
        store.stateMachine.transition(PageStore.StateEvents.StateEntered)
        // The capture screen opens on the capture's model; what the screen reports goes to the store.
        (readiness.graph.createSession(readiness.graph, profile, app.session.AppComponent.FrontCamera) as app.session.AppComponent).start(store.eventBus.viewEvents())
        scope.launch {
            api.previewSizeState.filterNotNull().take(1).collect(SizeObserver.SizeCollector(store))
            // With a codec chosen, the frames wait for its encoder (its name in statusText).
            if (api.codecChooser.value != null) api.statusText.filterNotNull().first()
            when (profile.options) {
                AssuranceType.GENUINE_PRESENCE -> flashing(profile)
                AssuranceType.LIVENESS -> liveness(profile)
            }
        }
    }

    /**
     * The genuine-presence sequence: the token's colours with their leading and trailing black
     * flashes, each shown for the flash duration; every frame goes out tagged with the colour on
     * screen, the latest one again as the final frame once the flashes are over.
     */
    private fun flashing(profile: Profile) {
        val colours = profile.source.expandColours(profile.target.leadingBlackCount, profile.target.trailingBlackCount, profile.source)
        val steps = flow<FlashStep> {
            colours.forEachIndexed { i, colour ->
                emit(FlashStep.FlashmarkEvent(colour, i + 1, profile.target.flashDurationMillis.toLong()))
                delay(profile.target.flashDurationMillis.toLong())
            }
        }
        var last = false
        // Each colour to show goes to the capture screen's model (the api's flashColors).
        val flashes = MutableSharedFlow<GpaController.Event.ColorEvent>()
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            flashes.collect { api.flashColors.emit(FlashWithColor(it.computedColor, it.flashProgress, it.durationMs)) }
        }
        lateinit var gpa: GpaController
        gpa = GpaController(
            context, FlashCount(colours.size), LatestFrame(api.latestFrame), SlotLimiter(1),
            api.throwableEvents, MutableStateFlow(true), api.cameraFrames,
            steps.onCompletion { if (it == null) { last = true; gpa.processFlashingFrame() } },
            api.eventActions, api.targetState, api.overlayBitmap,
            api.packets, api.messageEvents, flashes, MutableSharedFlow(),
            MutableSharedFlow(), { store.stateMachine.state is PageStore.TransitionEvents.Current }, scope.coroutineContext[Job]!!, Dispatchers.Default,
        )
        var sentFinal = false
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            gpa.frames.collect { (frame, colour) ->
                // Frames taken while aligning carry no colour and stay on the device.
                if (colour == null || sentFinal) return@collect
                sentFinal = last
                send(frame, "#%08X".format(colour.computedColor).toByteArray(), sentFinal)
                if (sentFinal) store.eventBus.cameraOutcomes().emit(CameraOutcome.ReadyOutcome)
            }
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) { gpa.failures.collect { store.stateMachine.transition(PageStore.StateEvents.ErrorOccurred(it)) } }
        // Each face the frames show goes out as a lux report: the light sensor's latest value with the
        // lighting model's values (the token's clux parameters), in the sequence's state.
        val lighting = KineticModel(profile.filter, ScoreEvaluator(app.frame.CameraZoom(null)))
        val sensor = LightSensorListener(context).also { LightSensorListener.dispatch(arrayOf(it), 0, 0, 0); light = it }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            api.analysisEvents.collect {
                gpa.sendLux(RenderEntry(lighting.snapshot(), System.currentTimeMillis(), gpa.stateMachine.state.javaClass.simpleName, sensor.getLastValue(), it))
            }
        }
        gpa.start()
        api.eventActions.tryEmit(EventAction.StartCapture)
    }

    /** The liveness sequence: as many frames as the token's lvn_parameters ask for, the last one final. */
    private suspend fun liveness(profile: Profile) {
        val count = profile.registry.frameCount
        var sent = 0
        api.cameraFrames.take(count).collect { send(it, null, ++sent == count) }
        store.eventBus.cameraOutcomes().emit(CameraOutcome.ReadyOutcome)
    }

    /**
     * A camera frame goes to the session's encoder (NavigationState) while one runs, the whole frame
     * as its region; else its bytes go out in the encoders' YUV 4:2:0 semi-planar colour format.
     */
    private suspend fun send(frame: CameraFrame, tag: ByteArray?, final: Boolean) {
        if (api.statusText.value != null) {
            handed.add(Triple(frame.timestamp, tag, final))
            api.clipShapes.emit(ClipShape.ClipEntry(frame, false, 0, RectF(0f, 0f, 1f, 1f)))
            return
        }
        store.eventBus.frames().emit(FrameEncoded(VideoData(frame.getBytes(SEMI_PLANAR), frame.timestamp, null, null, null, tag, store.codec, FrameType.KEY, final)))
    }

    /** An encoded frame with the tag and final flag of its camera frame; frames the encoder dropped are passed over. */
    private fun kept(encoded: FrameEncoded): FrameEncoded {
        val frame = encoded.encodedFrame
        var camera = handed.poll()
        while (camera != null && camera.first != frame.timestamp) camera = handed.poll()
        return if (camera == null) encoded else FrameEncoded(frame.copy(payload = camera.second, isFinal = frame.isFinal || camera.third))
    }

    /**
     * The server's reports reach the session's states (StateDispatcher) and its state machine; a
     * session that has ended (verdict, error or cancel) takes no further report, such as the
     * socket's closing after a cancel.
     */
    private inner class ServerCallback : ScanController.ScanCallback {
        private val states = StateDispatcher()

        private fun report(ends: Boolean = false, block: () -> Unit) {
            if (ended) return
            if (ends) ended = true
            block()
        }

        override fun onConnected() = report { states.onConnected() }

        override fun onError(error: JalleLorException) = report(ends = true) { states.onError(error) }

        override fun onClosed() = report { states.onClosed() }

        override fun onFinish(profile: Profile) = report {
            states.onFinish(profile)
            capture(profile)
        }

        override fun onCancel(cause: String) = report(ends = true) { states.onCancel(cause) }

        override fun onScore(score: Double) = report {
            states.onScore(score)
            store.stateMachine.transition(PageStore.StateEvents.Measurement(score.toFloat()))
        }

        override fun onComplete() = report(ends = true) { states.onComplete() }
    }

    /** The session's clock is the time its capture started. */
    private class SessionClock(private val timestamp: MutableStateFlow<Long>) : PageStore.Timer {
        override fun initialize() {
            timestamp.value = System.currentTimeMillis()
        }

        override fun start() {
            timestamp.value = System.currentTimeMillis()
        }
    }

    /**
     * The stream's side of the session, as StreamActionJob reads it: the capture's packets (the
     * view model's packets) go to the exchange. No packet the session emits asks for the stream's
     * records, counts or states, so it keeps none.
     */
    private inner class Reports(override val listener: ScanListener) : DataSource {
        override val sink = Consumer<LogRecord> {}
        override val recorder = DataSource.Recorder {}
        override val counts: Flow<Int> = emptyFlow()
        override val packets: Flow<Packet?> = api.packets

        override fun handle(packet: Packet?) {}

        override fun fail(cause: JalleLorException) {}

        override fun reset() {}

        override fun record(log: String?) {}

        override fun setState(state: State) {}
    }

    private class FlashCount(override val flashNumber: Int) : GpaController.FlashPlan

    /** The camera's latest frame. */
    private class LatestFrame(private val frame: MutableStateFlow<CameraFrame>) : FrameFetcher {
        override suspend fun fetch(): Any? = frame.value

        override fun stop() {}
    }

    private companion object {
        const val SEMI_PLANAR = 21
    }
}
