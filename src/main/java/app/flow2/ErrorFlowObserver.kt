/*
 * Collects the session's sizeState flow of Throwables and passes each one, wrapped in
 * UnexpectedErrorException with the session context, to handleError.
 */
package app.flow2

import app.core.UnexpectedErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ErrorFlowObserver(
    private val repository: ScanSession
) {
    /**
     * Callable only with a CoroutineScope receiver; suspends while collecting.
     */
    suspend fun CoroutineScope.observeErrors() {
        repository.sizeState.collect(ErrorForwarder(repository))
    }

    private class ErrorForwarder(
        private val repository: ScanSession
    ) : FlowCollector<Throwable> {

        override suspend fun emit(value: Throwable) {
            repository.handleError(UnexpectedErrorException(repository.context, value))
        }
    }
}
