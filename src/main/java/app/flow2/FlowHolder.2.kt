package app.flow2

import app.camera3.FrameSource
import app.core.CameraException
import app.frame.CameraEvent
import kotlinx.coroutines.CoroutineScope

class FlowHolder {

    private class ErrorEvent(
        val error: Exception,
        val stateRepo: StateRepository
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A CameraException is emitted as is; any other error is wrapped with the current
            // session id first.
            val event = if (error is CameraException) {
                CameraEvent.ErrorEvent(error)
            } else {
                CameraEvent.ErrorEvent(CameraException(stateRepo.sessionId(), error))
            }
            stateRepo.errors().emit(event)
        }
    }

    private class StateEvent(
        val state: FrameSource?,
        val stateRepo: StateRepository
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A null state emits nothing.
            state?.let { stateRepo.stateFlow().emit(it) }
        }
    }
}
