@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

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
                    resultFlow.value = SessionState(session, JalleLor.i_2.d_2(CaptureAlreadyActiveException(context)))
                    return
                } else {
                    // Must be assigned before onState, which posts nothing while session is null.
                    this.session = session
                    onState(JalleLor.i_2.g_2.b)
                    uiStateFlow.value = SessionUIState(session, JalleLor.UIState.b_2.a)
                    onCancel()
                }
            }
        } catch (e: JalleLorException) {
            e.printStackTrace()
            resultFlow.value = SessionState(session, JalleLor.i_2.d_2(e))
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
    fun onState(state: JalleLor.i_2) {
        session?.let {
            // The session is marked ended before its final state is posted, so an observer may start the next one.
            inProgress.set(!state.a())
            post(it, state)
        }
    }

    fun post(session: JalleLor.Session, state: JalleLor.i_2) {
        resultFlow.value = SessionState(session, state)
    }

    // left + right picks the call: 8 posts a session state (args[0]), 7 a UI state (args[0])
    fun emitEvent(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? {
        when (left + right) {
            8 -> onState(args[0] as JalleLor.i_2)
            7 -> onUIState(args[0] as JalleLor.UIState)
        }
        return null
    }

    /**
     * Re-enters runVerification for its continuation: null arguments are taken from the locals the
     * continuation saved.
     */
    fun dispatch(context: Context?, session: JalleLor.Session?, onCancel: (() -> Unit)?, continuation: SessionContinuation): Any? {
        val resume: suspend () -> Unit = {
            runVerification(context ?: continuation.context!!, session ?: continuation.session!!, onCancel ?: continuation.onCancel!!)
        }
        return resume.startCoroutineUninterceptedOrReturn(continuation.completion!!)
    }
}
