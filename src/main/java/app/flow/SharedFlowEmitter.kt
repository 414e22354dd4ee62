package app.flow

import app.frame.CaptureEvent

@Suppress(
    "RedundantSuspendModifier",
)
class SharedFlowEmitter(
    private val source: CaptureActivity,
) {
    suspend operator fun invoke() {
        // Carries no data from source; every call emits the same Pending event, which the session
        // takes as the view having ended (Closed).
        source.captureSession.captureEvents.emit(CaptureEvent.SessionEnd)
    }
}
