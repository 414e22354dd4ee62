package app.flow2

import app.geometry.StoppableScope
import app.graph.AppGraph
import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

class SessionImpl(private val stateFlow: StateFlow<JalleLor.i_2>) {
    private var job: AppGraph? = null

    // Runs once the state collector has subscribed.
    private suspend fun onSubscribed() {
    }

    /**
     * Releases the held job before clearing it, so a second stop finds null and skips the release.
     */
    private suspend fun stop() {
        job?.release()
        (this as StoppableScope).stop()
        job = null
    }

    fun collectStateFlow(scope: CoroutineScope) {
        scope.launch {
            // onSubscribed runs after the subscription is registered, before the first state is
            // delivered.
            stateFlow.onSubscription { onSubscribed() }.collect {
                // A final state ends the session.
                if (it.a()) {
                    stop()
                }
            }
        }
    }
}
