package app.state

import app.frame.FailureEvent
import app.geometry.ClassNames
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.collectScan(store: PageStore) {
    store.scannerBus.results().collect { scan ->
        // Tag and message are still built, but nothing is logged with them.
        ClassNames.tag(this)
        "Received: scanner $scan"

        // Each scan is handled as a Failure, and its exception becomes the ErrorOccurred event's
        // payload.
        val err = (scan as FailureEvent.Failure).exception
        store.stateMachine.transition(PageStore.StateEvents.ErrorOccurred(err))
    }
}
