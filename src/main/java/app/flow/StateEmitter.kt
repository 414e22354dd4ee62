package app.flow

class StateEmitter(private val session: CaptureActivity) {
    suspend fun emit() {
        // Reads progress at call time and emits it to progressValue, one value per call.
        CaptureActivity.captureSessionOf(session).progressValue.emit(
            CaptureActivity.progressOf(session)
        )
    }
}
