package app.flow

class StateEmitter(private val session: CameraFragment) {
    suspend fun emit() {
        // Reads progress at call time and emits it to progressValue, one value per call.
        CameraFragment.captureSessionOf(session).progressValue.emit(
            CameraFragment.progressOf(session)
        )
    }
}
