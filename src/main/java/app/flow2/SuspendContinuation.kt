/*
 * Resumes a suspended GpaController call: invokeSuspend keeps the resumed result in input, sets
 * label's sign bit and re-enters GpaController.dispatch with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import app.state.StateStore.StateHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(
    var flow:    GpaController,
    completion:  Continuation<Any?>,
) : ContinuationImpl(completion) {

    var owner:   GpaController? = null
    var state:   StateHolder? = null
    var input: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result.value
        // Sets the sign bit so the state machine knows it is being resumed
        label = label or Int.MIN_VALUE
        // The controller and this continuation go in one array, next to two fixed integers and the
        // current time cut down to its low 32 bits.
        return GpaController.dispatch(arrayOf(flow, this), 47416747,-47416744,System.currentTimeMillis().toInt() )
    }
}
