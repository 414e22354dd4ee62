/*
 * Bundles one camera's parts, from its session handler to its frame processor and listeners, so
 * callers reach each through a single object.
 */
package app.camera2

interface CameraComponents {
    val stateMachine: SessionHandler

    val task: CaptureTask

    val sessionConfig: ConfigHolder

    val timer: ReleaseHook

    val frameProcessor: FrameProcessor

    val previewListener: IntVisitor

    val captureListener: SurfaceListener

    val surfaceHandler: TimeSink
}
