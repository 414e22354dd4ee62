/*
 * Acts as a session-scoped dependency container implementing AppGraph. Most collaborators are
 * built on first access through lazy holders, and several providers receive this controller so
 * they can reach other members. Construction order matters: the event reporter forces the context,
 * components are read from that reporter, and the init block then builds one sensor sampler shared
 * by the sample reader and the countdown service, followed by the fold monitor. The overridden
 * getters expose these objects under interface types, while the work calls delegate to a lazily
 * built work controller.
 */
package app.session

import android.content.Context
import app.capture.EventListener
import app.capture.LivenessConfig
import app.flow2.CaptureConfig
import app.flow2.SessionCamera
import app.flow2.FoldSensorMonitor
import app.flow2.JalleLorUiBridge
import app.flow2.SensorSampleReader
import app.flow2.SensorSampler
import app.flow2.SensorTypes
import app.buffer.CountdownService
import app.camera2.CameraComponents
import app.camera3.CameraInfoProvider
import connection.Operation
import app.flow2.CaptureReadiness
import app.frame.CacheStore
import app.frame.SensorSampleSource
import app.frame.NavigationState
import app.frame.ResultHandler
import app.frame.SessionSettings
import app.frame.SettingsStore
import app.frame.SignedKeyProvider
import app.frame.StateFlowHolder
import app.frame.UiStateListener
import app.frame.ViewModelState
import app.frame.WorkController
import app.model.Profile
import app.stats.EventReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject
import app.graph.AppGraph
import app.graph.ContextHolder
import app.graph.GraphOwner
import app.camera3.CameraFrame

/**
 * The job passed in is handed to the sampler, the reader, the countdown service, the fold monitor
 * and every child component created by createSession, so they all share its lifetime.
 */
class SessionController(
    val owner: ContextHolder,
    val sessionId: String,
    val token: String,
    private val config: CaptureConfig,
    val store: EventListener,
    private val settingsStore: SettingsStore,
    val job: Job,
) : AppGraph {
    /**
     * Kotlin's lazy uses synchronized mode by default, so each factory runs at most once even on
     * concurrent first access. contextLazy is forced during construction, so its provider receives
     * a controller that is not yet fully initialised.
     */
    private val contextLazy = lazy(ContextProvider(this))
    private val apiLazy = lazy(StateFactory::createState)
    private val clientLazy = lazy(ResultProvider()::createResult)
    private val sessionCameraLazy = lazy(SessionCameraProvider(this))
    private val encoderLazy = lazy(VideoEncodingStageProvider(this))
    private val readinessLazy = lazy(CaptureReadinessProvider(this))
    private val sessionSettingsLazy = lazy(SettingsProvider(this))
    private val livenessConfigLazy = lazy(SessionStateProvider(this))
    private val debugInfoLazy = lazy(StateFlowFactory(this)::createState)
    private val workLazy = lazy(SessionWorkProvider(this))

    /**
     * Built eagerly and forces the context lazy; it must precede components, which reads it
     * through getEventReporter().
     */
    private val eventReporter = EventReporter.Factory.create(arrayOf<Any>(getContext()))
    /**
     * This is read once during construction, so getState() returns this same instance for the
     * whole session.
     */
    private val components = getEventReporter().getComponents()
    val uiBridge = JalleLorUiBridge()
    private val sensorReader: SensorSampleReader
    private val commandRouter: CountdownService
    val foldMonitor: FoldSensorMonitor

    init {
        // One sampler feeds both sensorReader and commandRouter, so both see the same sensor readings
        // rather than registering separately.
        val sampler = SensorSampler(
            getContext(),
            // accelerometer, linear acceleration, gyroscope, gravity and rotation vector sensors
            SensorTypes(setOf(1, 10, 4, 9, 11)),
            getApi().nativeEvents,
            getApi().sensorTypes,
            getApi().throwableEvents,
            getApi().timestamp,
            job
        )

        // asSharedFlow() gives a read-only view of the same nativeEvents flow, so consumers cannot
        // emit into it.
        sensorReader = SensorSampleReader(sampler, getApi().timestamp, getApi().throwableEvents, getApi().nativeEvents.asSharedFlow(), job)
        commandRouter = CountdownService(sampler, getApi().timestamp, getApi().throwableEvents, getApi().nativeEvents.asSharedFlow(), job)
        // Created after the sampler, whose construction already forced the api lazy, so getApi()
        // here returns the existing state.
        foldMonitor = FoldSensorMonitor(getContext(), getApi().foldState(), job)
    }

    override fun getConfig(): CaptureConfig = config

    fun getSettingsStore(): SettingsStore = settingsStore

    /**
     * The cast runs on every call, so a provider that returns something other than a Context fails
     * here with a ClassCastException rather than at construction.
     */
    override fun getContext(): Context = contextLazy.value as Context

    /**
     * This is not cached: each read goes back to owner.config.
     */
    val signer: SignedKeyProvider get() = owner.config

    override fun getApi(): ViewModelState = apiLazy.value as ViewModelState

    override fun getConnection(): CameraFrame = clientLazy.value as CameraFrame

    fun getEventReporter(): Operation<JSONObject> = eventReporter

    override fun getState(): CameraComponents = components

    override fun getEvents(): SensorSampleSource = sensorReader

    override fun getPreferences(): ResultHandler = commandRouter

    override fun getSettings(): UiStateListener = uiBridge

    /**
     * Reading sessionCamera forces its lazy if it has not been built yet. The cast to
     * SessionCamera throws if the cached store is another type.
     */
    override fun createSession(
        app: AppGraph,
        profile: Profile,
        info: CameraInfoProvider
    ): GraphOwner = AppComponent(app, profile, info, settingsStore, job, (sessionCamera as SessionCamera).camera)

    /**
     * Cancel, start and stop all go through the same work controller, so whichever of them is
     * called first also builds it.
     */
    override fun cancelWork() {
        workController.cancel()
    }

    override fun startWork() {
        workController.start()
    }

    override fun stopWork() {
        workController.stop()
    }

    /**
     * Nothing in construction reads these properties, so each instance is created on first access
     * and then reused on every later read.
     */
    val sessionCamera: CacheStore get() = sessionCameraLazy.value as CacheStore

    val encoder: NavigationState get() = encoderLazy.value as NavigationState

    val readiness: CaptureReadiness get() = readinessLazy.value as CaptureReadiness

    val sessionSettings: SessionSettings get() = sessionSettingsLazy.value as SessionSettings

    val livenessConfig: LivenessConfig get() = livenessConfigLazy.value as LivenessConfig

    val debugInfo: StateFlowHolder get() = debugInfoLazy.value as StateFlowHolder

    val workController: WorkController get() = workLazy.value as WorkController
}
