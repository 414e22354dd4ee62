package app.net

import app.core.UnexpectedErrorException

/** Failure handler passes exceptions to the callback as unexpected errors. */
class FailureHandler(private val owner: NetworkContext) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        dispatchFailure(exception)
    }

    private fun dispatchFailure(exception: Exception) {
        // The callback is fetched per failure, and a non-ScanCallback result throws here, so onError
        // is skipped.
        val callback = NetworkContext.dispatch(
            arrayOf<Any?>(owner), 698962571, -698962560, System.identityHashCode(owner)
        ) as ScanController.ScanCallback
        // The error carries the owner's tag and keeps the original exception.
        callback.onError(UnexpectedErrorException(NetworkContext.tagOf(owner), exception))
    }
}
