package app.camera

import app.camera2.SurfaceListener
import app.checkpoint.HoldCheckpointData
import app.checkpoint.ReadyCheckpointData
import app.source.PageSource

/** Keeps the checkpoint of the capture that started and of the one that stopped. */
class RequestHandler(private val pages: PageSource) : SurfaceListener {
    override fun onCaptureStarted(checkpoint: HoldCheckpointData) {
        pages.pendingPages.value = checkpoint
    }

    override fun onCaptureStopped(target: ReadyCheckpointData) {
        pages.readyPages.value = target
    }
}
