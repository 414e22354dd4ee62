package app.flow

import session.SessionEvent

@Suppress(
    "RedundantSuspendModifier",
)
class SharedFlowEmitter(
    private val source: CameraFragment,
) {
    suspend operator fun invoke() {
        // Carries no data from source; every call emits the same Pending event.
        source.captureSession.captureEvents.emit(SessionEvent.Pending)
    }
}
