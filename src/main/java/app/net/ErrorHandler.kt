/*
 * Passes each exception on to the owner's ScanCallback. It is wrapped in an
 * UnexpectedErrorException tagged with NetworkContext.tagOf(owner) and handed to onError.
 */
package app.net

import app.core.UnexpectedErrorException

/** ErrorHandler reports exceptions to the callback as unexpected errors. */
class ErrorHandler(private val owner: NetworkContext) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        reportError(exception)
    }

    private fun reportError(exception: Exception) {
        val callback = NetworkContext.dispatch(
            arrayOf<Any?>(owner), 698962571, -698962560, System.identityHashCode(owner)
        ) as ScanController.ScanCallback
        callback.onError(UnexpectedErrorException(NetworkContext.tagOf(owner), exception))
    }
}
