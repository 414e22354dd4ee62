/*
 * Holds the suspended state of PageStore.processState. On resumption it saves the result and sets
 * the sign bit of label. It then re-enters processState with itself so execution continues from
 * the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.state

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    var owner: PageStore,
    seed: Continuation<ResumeContinuation>?
) : ContinuationImpl(seed as Continuation<Any?>?) {

    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        return PageStore.processState(owner, null, this)
    }
}
