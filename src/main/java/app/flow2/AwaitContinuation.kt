/*
 * Holds the resume state for GpaController.collectState. On each resume, invokeSuspend stores the
 * result, flags the label, and re-enters collectState with this same continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AwaitContinuation(
    val owner: GpaController,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedOwner: GpaController? = null
    var value: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The Result is kept boxed rather than unwrapped, so a failure reaches collectState as a
        // Result too.
        this.value = result
        // The sign bit marks that the state machine is being resumed.
        label = label or Int.MIN_VALUE
        return GpaController.collectState(owner, this)
    }
}
