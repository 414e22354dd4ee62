/*
 * Holds the saved state of a suspended GpaController.handleStart call, so that on resumption the
 * call re-enters with its fields and label restored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import app.state.GpaStateListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST"
)
internal class RepositoryCallback(val repository: GpaController, completion: Continuation<RepositoryCallback>) : ContinuationImpl(completion as Continuation<Any?>) {
    var page: GpaController? = null
    var listener: GpaStateListener? = null
    var result: Any? = null
    var resumeLabel = 0

    /**
     * Stores the outcome, flags resumeLabel, then re-enters handleStart with this object as its
     * continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit marks the call as resumed
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return repository.handleStart(this)
    }
}
