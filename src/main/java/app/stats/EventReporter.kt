/*
 * Builds a JSON report for one connection state. execute hands a fresh JSONObject to each signal
 * whose supports accepts that state, and each signal writes its fields through onResponse. The
 * Factory takes every holder from one AppContainer, so the camera parts that write a holder and
 * the signal that reads it share the same object. A report therefore shows what those holders
 * contain at the moment execute runs.
 */
package app.stats

import android.content.Context
import app.cache.AppContainer
import app.camera.CaptureController
import app.camera.CounterSink
import app.camera.MessageSink
import app.camera.RequestHandler
import app.camera.ServiceRegistry
import app.camera.SessionReleaser
import app.camera.TimestampWriter
import app.camera.SurfaceConfigurator
import app.camera.ZoomValueSource
import app.camera2.CameraComponents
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

    /**
     * Signals are visited in list order. Those that don't support the state add nothing, and if
     * none does, an empty JSONObject is returned.
     */
    override fun execute(connectionState: ConnectionState): JSONObject =
        JSONObject().also { json -> signals.filter { it.supports(connectionState) }.forEach { it.onResponse(json) } }

    override fun getContainer(): Container = container

    override fun getComponents(): CameraComponents = components

    object Factory {
        // args: {context}. The container's holders, shared with the camera parts and the signals.
        fun create(args: Array<Any>): EventReporter {
            // args must hold a Context at index 0. An empty array throws
            // ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
            val context = args[0] as Context
            val container = AppContainer.Factory.create()
            // These holders are read once so the same instances reach a camera part and a signal.
            // For example, CaptureController and FdSuccessRateMetric both use faceDetectionStats,
            // and SurfaceConfigurator and SupportedResolutions both use preview.
            val faceDetectionStats = container.faceDetectionStats
            val checkpoints = container.checkpoints
            val preview = container.preview
            val components = ServiceRegistry(
                CaptureController(faceDetectionStats),
                MessageSink(container.sessions),
                SessionReleaser(container.pageLoader),
                SurfaceConfigurator(preview),
                ZoomValueSource(container.stateHolder),
                CounterSink(container.itemCounter),
                RequestHandler(checkpoints),
                TimestampWriter(container.timestamps),
            )
            // The first five signals read the device through the context. The last three are given
            // null as their second or only argument.
            val signals = listOf(
                BatteryChargingMetric(context),
                BatteryLevelSignal(context),
                EnvironmentMetric(context),
                LowRamSignal(context),
                VpnSignal(context),
                FdSuccessRateMetric(faceDetectionStats.extra),
                FrameHoldStats(checkpoints.holdCheckpoint, null),
                SupportedResolutions(preview.sizes, null),
                StackTraceReport(null),
            )
            return EventReporter(container, components, signals)
        }
    }
}
