package app.state

import app.frame.FailureEvent
import app.geometry.ClassNames
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.collectScan(viewModel: PageStore) {
    viewModel.scannerBus.results().collect { scan ->
        // Tag and message are still built, but nothing is logged with them.
        ClassNames.tag(this)
        "Received: scanner $scan"

        // Each scan is handled as a Failure, and its exception becomes the ErrorOccurred event's
        // payload.
        val err = (scan as FailureEvent.Failure).exception
        viewModel.stateMachine.transition(PageStore.StateEvents.ErrorOccurred(err))
    }
}
