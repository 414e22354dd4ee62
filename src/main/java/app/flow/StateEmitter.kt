/*
 * Reads the activity's progress and emits it into its capture session's progressValue.
 */
package app.flow

class StateEmitter(private val activity: CaptureActivity) {
    suspend fun emit() {
        CaptureActivity.captureSessionOf(activity).progressValue.emit(
            CaptureActivity.progressOf(activity)
        )
    }
}
