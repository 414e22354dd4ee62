package app.flow2

import app.camera3.FrameSource

class CallContinuation(private val owner: ScanSession) {
    suspend fun invokeSuspend(): Any? {
        // Passes a null frame source and zeros; the result is returned unchanged.
        return ScanSession.processFrameAsync(owner, null as FrameSource?, 0, 0)
    }
}
