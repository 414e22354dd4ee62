/*
 * Collects the owner's notice flow and reports each emitted Throwable through the same
 * GpaController's onFailure, with invoke suspended while collection runs.
 */
package app.flow2

import app.core.UnexpectedErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ErrorCollectLambda(private val owner: GpaController) {
    suspend fun invoke(scope: CoroutineScope) {
        GpaController.getNoticeFlow(owner).collect(ErrorForwarder(owner))
    }

    class ErrorForwarder(private val owner: GpaController) : FlowCollector<Throwable> {
        override suspend fun emit(value: Throwable) {
            // Each raw Throwable is wrapped with the owner's context before it is reported.
            GpaController.onFailure(
                owner,
                UnexpectedErrorException(GpaController.getContext(owner), value),
            )
        }
    }
}
