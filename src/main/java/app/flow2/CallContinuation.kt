/*
 * Suspends on ScanSession.processFrameAsync for the owning session, passing a null frame and
 * zeros.
 */
package app.flow2

import app.camera3.CameraFrame

class CallContinuation(private val owner: ScanSession) {
    suspend fun invokeSuspend(): Any? {
        return ScanSession.processFrameAsync(owner, null as CameraFrame?, 0, 0)
    }
}
