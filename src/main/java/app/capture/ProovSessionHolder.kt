package app.capture

import android.content.Context
import app.context.AppContextHolder
import app.core.CaptureAlreadyActiveException
import app.core.JalleLorException
import com.jallelor.sdk.api.JalleLor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ProovSessionHolder {
    private val mutex = Mutex()
    var session: JalleLor.Session? = null
        private set
    private val resultFlow = MutableStateFlow<SessionState?>(null)
    private val uiStateFlow = MutableStateFlow<SessionUIState?>(null)

    // Set while the last reported state is not a final one
    private val inProgress = AtomicBoolean(false)

    val resultState: StateFlow<SessionState?> = resultFlow.asStateFlow()
    val uiState: StateFlow<SessionUIState?> = uiStateFlow.asStateFlow()

    /**
     * The application context is used so the holder does not keep an Activity alive.
     */
    fun createContextHolder(context: Context): AppContextHolder =
        AppContextHolder(context.applicationContext)

    suspend fun runVerification(context: Context, session: JalleLor.Session, onCancel: () -> Unit) {
        try {
            mutex.withLock {
                // The check and the first onState, which sets inProgress, both run under the
                // mutex, so two concurrent calls cannot both pass it.
                if (inProgress.get()) {
                    // A rejected call reports the error for its own session and leaves the current
                    // session in place.
                    resultFlow.value = SessionState(session, JalleLor.i.d(CaptureAlreadyActiveException(context)))
                    return
                } else {
                    // Must be assigned before onState, which posts nothing while session is null.
                    this.session = session
                    onState(JalleLor.i.g.b)
                    uiStateFlow.value = SessionUIState(session, JalleLor.UIState.b.a)
                    onCancel()
                }
            }
        } catch (e: JalleLorException) {
            e.printStackTrace()
            resultFlow.value = SessionState(session, JalleLor.i.d(e))
        }
    }

    /**
     * Update state.
     */
    fun transitioned(session: JalleLor.Session, state: JalleLor.UIState) {
        uiStateFlow.value = SessionUIState(session, state)
    }

    /**
     * Updates the UI state of the current session, if there is one.
     */
    fun onUIState(state: JalleLor.UIState) {
        session?.let { transitioned(it, state) }
    }

    /**
     * Publishes the state of the current session, if there is one.
     */
    fun onState(state: JalleLor.i) {
        session?.let {
            post(it, state)
            inProgress.set(!state.a())
        }
    }

    fun post(session: JalleLor.Session, state: JalleLor.i) {
        resultFlow.value = SessionState(session, state)
    }
}
