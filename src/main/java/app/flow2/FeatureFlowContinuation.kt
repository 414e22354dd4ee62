/*
 * Continuation for GpaController.handleStart: each resumption stores the result in data and calls
 * handleStart again with this object, which keeps helper, score and label across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FeatureFlowContinuation(
    val owner: GpaController,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var helper: GpaController? = null
    var score: Double? = null
    /**
     * Holds success(null) until the first resumption replaces it.
     */
    var data: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        data = result
        // sign bit tells the suspend function to reuse this continuation
        label = label or Int.MIN_VALUE
        return GpaController.handleStart(owner, this)
    }
}
