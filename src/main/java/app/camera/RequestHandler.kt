package app.camera

import app.camera2.SurfaceListener
import app.checkpoint.HoldCheckpointData
import app.checkpoint.ReadyCheckpointData
import app.source.CheckpointSource

/** Keeps the checkpoint of the capture that started and of the one that stopped. */
class RequestHandler(private val pages: CheckpointSource) : SurfaceListener {
    override fun onCaptureStarted(checkpoint: HoldCheckpointData) {
        pages.holdCheckpoint.value = checkpoint
    }

    override fun onCaptureStopped(target: ReadyCheckpointData) {
        pages.readyCheckpoint.value = target
    }
}
