package app.stats

import android.content.Context
import app.cache.AppContainer
import app.cache.CameraStateBundle
import app.cache.CameraStateHolder
import app.cache.ItemHolder
import app.cache.OptionPair
import app.cache.PageCache
import app.cache.ResolutionHolder
import app.cache.SessionHolder
import app.cache.StateHolder
import app.camera.CaptureController
import app.camera.CounterSink
import app.camera.MessageSink
import app.camera.RequestHandler
import app.camera.ServiceRegistry
import app.camera.SessionReleaser
import app.camera.SocketWriter
import app.camera.SurfaceConfigurator
import app.camera.ZoomValueSource
import app.camera2.CameraComponents
import app.checkpoint.CounterState
import app.checkpoint.FlagState
import app.checkpoint.IntPairState
import app.checkpoint.LongFlagState
import app.checkpoint.TimedGate
import app.checkpoint.ValueHolder
import app.geometry.Point3D
import app.metrics.BatteryChargingMetric
import app.metrics.BatteryLevelSignal
import app.metrics.EnvironmentMetric
import app.metrics.FdSuccessRateMetric
import app.metrics.LowRamSignal
import app.metrics.SignalBase
import app.metrics.VpnSignal
import app.source.Container
import connection.ConnectionState
import connection.Operation
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * The session's telemetry: the camera parts write into the holders, and for each connection state
 * the signals that are collected in it read them into one report.
 */
class EventReporter(
    private val container: Container,
    private val components: CameraComponents,
    private val signals: List<SignalBase>,
) : Operation<JSONObject> {

    override fun execute(connectionState: ConnectionState): JSONObject =
        JSONObject().also { json -> signals.filter { it.supports(connectionState) }.forEach { it.onResponse(json) } }

    override fun getSettings(): Container = container

    override fun getSession(): CameraComponents = components

    object Factory {
        // args: {context}. One set of holders, shared by the container, the camera parts and the signals.
        fun create(args: Array<Any>): EventReporter {
            val context = args[0] as Context
            val listHolder = ItemHolder(ValueHolder(CounterState()))
            val sessionStore = OptionPair(first = LongFlagState(), second = LongFlagState())
            val pageStore = PageCache(pendingPages = ValueHolder(0), readyPages = ValueHolder(0))
            val sessionLoader = SessionHolder(primary = TimedGate(), secondary = TimedGate(), fallback = LongFlagState())
            val stateHolder = StateHolder(MutableStateFlow(Point3D.Factory.create()))
            val scrollState = ResolutionHolder(
                state = MutableStateFlow(Point3D.Factory.create()),
                sizes = ValueHolder(0),
                options = ValueHolder(0),
            )
            val cacheLayer = CameraStateBundle(
                primaryState = MutableStateFlow(Point3D.Factory.create()),
                secondaryState = MutableStateFlow(Point3D.Factory.create()),
                config = FlagState(),
                option = LongFlagState(),
                extra = IntPairState()
            )
            val sessions = CameraStateHolder(state = MutableStateFlow(Point3D.Factory.create()), config = FlagState())
            val container = AppContainer(
                sessions = sessions,
                cacheLayer = cacheLayer,
                pageLoader = sessionLoader,
                scrollState = scrollState,
                stateHolder = stateHolder,
                listHolder = listHolder,
                pageStore = pageStore,
                sessionStore = sessionStore,
            )
            val components = ServiceRegistry(
                CaptureController(cacheLayer),
                MessageSink(sessions),
                SessionReleaser(sessionLoader),
                SurfaceConfigurator(scrollState),
                ZoomValueSource(stateHolder),
                CounterSink(listHolder),
                RequestHandler(pageStore),
                SocketWriter(sessionStore),
            )
            val signals = listOf(
                BatteryChargingMetric(context),
                BatteryLevelSignal(context),
                EnvironmentMetric(context),
                LowRamSignal(context),
                VpnSignal(context),
                FdSuccessRateMetric(cacheLayer.extra),
                FrameHoldStats(pageStore.pendingPages, null),
                SupportedResolutions(scrollState.sizes, null),
                StackTraceReport(null),
            )
            return EventReporter(container, components, signals)
        }
    }
}
