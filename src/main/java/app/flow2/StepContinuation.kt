/*
 * Continuation for StepRunner.handleStart. Each resume saves the Result, sets the label's resume
 * flag, and re-enters handleStart with this continuation and a null second argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StepContinuation(
    val owner: StepRunner,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedOwner: StepRunner? = null
    var value: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        // The sign bit marks that the state machine is being resumed.
        label = label or Int.MIN_VALUE
        // The null argument is the same on every resume.
        return StepRunner.handleStart(owner, null, this)
    }
}
