/*
 * Carries the result and label for GpaController.handleStart. Each resume stores the Result, sets
 * the label's sign bit, and calls handleStart again, passing this same continuation and returning
 * whatever it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    val owner: GpaController,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var value: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        // The sign bit marks that the state machine is being resumed.
        label = label or Int.MIN_VALUE
        return GpaController.handleStart(owner, this)
    }
}
