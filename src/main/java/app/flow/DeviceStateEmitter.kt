/*
 * Emits the capture activity's current orientation into its capture session's guidance state flow
 * on each runSuspend call.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

class DeviceStateEmitter(private val source: CaptureActivity) {

    suspend fun runSuspend(scope: CoroutineScope) {
        val captureSession = source.captureSession
        val flow = captureSession.getGuidanceState()
        flow.emit(source.orientation)
    }

}
