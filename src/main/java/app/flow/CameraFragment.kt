package app.flow

import android.util.Size
import app.core.CameraPermissionDeniedException
import app.frame.CaptureSession
import app.frame.Result3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class CameraFragment {

    /**
     * Inner so the emitted exception can carry the enclosing fragment; the session is looked up
     * again on each run, not at construction.
     */
    inner class SharedEventEmitter(private val getSession: () -> CaptureSession) {
        suspend fun run() {
            getSession().captureEvents.emit(Result3.ErrorResult(CameraPermissionDeniedException(this@CameraFragment)))
        }
    }

    inner class ActionEmitter(private val getSession: () -> CaptureSession) {
        suspend fun run() {
            getSession().captureEvents.emit(Result3.ErrorResult(CameraPermissionDeniedException(this@CameraFragment)))
        }
    }

    /**
     * Nested, not inner, so it holds no reference to the fragment.
     */
    class SizeEmitter(
        private val getSession: () -> CaptureSession,
        private val getSource: () -> Size
    ) {
        suspend fun run() {
            val session = getSession()
            val size = getSource()
            session.previewSize.emit(size)
        }
    }

    class SizeUpdater(private val collect: suspend (scope: CoroutineScope) -> Unit) {
        suspend fun run(scope: CoroutineScope) {
            collect(scope)
        }
    }

    class FlagResetter(private val getFlag: () -> MutableStateFlow<Boolean>) {
        suspend fun run() {
            // StateFlow skips values equal to its current one, so collectors see nothing if the
            // flag is already false.
            getFlag().emit(false)
        }
    }
}
