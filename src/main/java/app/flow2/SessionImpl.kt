package app.flow2

import android.content.Context
import app.capture.EventListener
import app.capture.SessionState
import app.capture.SessionUIState
import app.core.SessionStartedTwiceException
import app.geometry.ClassNames
import app.geometry.StoppableScope
import app.graph.AppGraph
import app.log.LogDispatcher
import app.session.SessionFactory
import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.UUID

class SessionImpl(
    val factory: SessionFactory,
    val sdkOptions: JalleLor.g_2,
    private val baseUrlValue: String,
    val clientKey: String,
    val listener: EventListener,
    private val stateFlow: StateFlow<SessionState?>,
    private val uiStateFlow: StateFlow<SessionUIState?>,
    val handler: suspend (Context, JalleLor.Session, () -> Unit) -> Unit,
    backgroundContext: CoroutineDispatcher = Dispatchers.Default,
) : JalleLor.Session, StoppableScope(backgroundContext = backgroundContext) {

    private val uuidValue = UUID.randomUUID()
    private var graph: AppGraph? = null
    private var started = false

    override val baseUrl: String get() = baseUrlValue
    override val token: String get() = clientKey
    override val uuid: UUID get() = uuidValue

    // Each read builds a new public state flow on top of the internal one, holding only this
    // session's states
    override val state: StateFlow<JalleLor.i_2>
        get() = SessionStateFlow(FilteredSessionFlow(stateFlow.filterNotNull(), this))
            .stateIn(this, SharingStarted.Eagerly, JalleLor.i_2.g_2.b)

    override val uiState: StateFlow<JalleLor.UIState>
        get() = UiStateFlow(SessionFilterFlow(uiStateFlow.filterNotNull(), this))
            .stateIn(this, SharingStarted.Eagerly, JalleLor.UIState.b_2.a)

    /**
     * With no graph, this does nothing, so repeat calls are harmless.
     */
    override fun cancel() {
        graph?.release()
        graph = null
    }

    override fun start() {
        // A session starts only once. The flag is set before the coroutine launches, so a second
        // call throws even if the first has not run yet.
        if (started) {
            throw SessionStartedTwiceException(factory.context)
        }
        started = true

        // The state collector is launched before the handler runs, so the listener is subscribed
        // before the handler starts the session.
        launch {
            launchStateCollector()
            // Any earlier graph is released before it is replaced.
            graph?.release()
            // The handler gets the starter and calls it once the session is registered; the
            // starter builds the capture graph and starts it.
            handler(factory.context, this@SessionImpl, SessionStarter(this@SessionImpl))
        }
    }

    /** Holds the capture graph the starter built. */
    fun setGraph(graph: AppGraph) {
        this.graph = graph
    }

    private fun launchStateCollector() {
        launch {
            state.collect { listener.onStateChanged(it) }
        }
    }

    // Runs once the state collector has subscribed.
    private suspend fun onSubscribed() {
    }

    /**
     * Releases the held graph before clearing it, so a second stop finds null and skips the release.
     */
    private suspend fun stopSession() {
        graph?.release()
        (this as StoppableScope).stop()
        graph = null
    }

    fun collectStateFlow(scope: CoroutineScope) {
        scope.launch {
            // onSubscribed runs after the subscription is registered, before the first state is
            // delivered.
            state.onSubscription { onSubscribed() }.collect {
                // A final state ends the session.
                if (it.a()) {
                    stopSession()
                }
            }
        }
    }

    override fun doStop() {
        // nothing to release on stop
    }

    override fun handleCoroutineException(throwable: Throwable) {
        LogDispatcher.log(ClassNames.tagOf(this), "Unhandled coroutine exception $throwable")
        throwable.printStackTrace()
    }

    /**
     * Equality and hashCode both rest on the random per-instance UUID, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SessionImpl
        return uuid == other.uuid
    }

    override fun hashCode(): Int = uuid.hashCode()
}
