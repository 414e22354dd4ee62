/*
 * Bundles eight injected collaborators and exposes each through a CameraComponents property.
 * Callers then reach them by role rather than by concrete type.
 */
package app.camera

import app.camera2.CameraComponents
import app.camera2.CaptureTask
import app.camera2.ConfigHolder
import app.camera2.FrameProcessor
import app.camera2.IntVisitor
import app.camera2.ReleaseHook
import app.camera2.SessionHandler
import app.camera2.SurfaceListener
import app.camera2.TimeSink

class ServiceRegistry(
    private val connector: CaptureController,
    private val reader: MessageSink,
    private val writer: SessionReleaser,
    private val pinger: SurfaceConfigurator,
    private val factory: ZoomValueSource,
    private val emitter: CounterSink,
    private val sender: RequestHandler,
    private val closer: TimestampWriter
) : CameraComponents {
    /**
     * Every getter returns the same constructor-supplied instance on each read. No object is
     * created or cached here.
     */
    override val captureListener: SurfaceListener
        get() = sender

    override val surfaceHandler: TimeSink
        get() = closer

    override val sessionConfig: ConfigHolder
        get() = pinger

    override val task: CaptureTask
        get() = reader

    override val previewListener: IntVisitor
        get() = emitter

    override val stateMachine: SessionHandler
        get() = connector

    /**
     * The pairing follows the constructor parameters, not the names. frameProcessor is backed by
     * the ZoomValueSource, and timer by the SessionReleaser.
     */
    override val frameProcessor: FrameProcessor
        get() = factory

    override val timer: ReleaseHook
        get() = writer


}
