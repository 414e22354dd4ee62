/*
 * Carries the state of a suspended FaceFinder.resumeLoad call, including a Mutex and key, so that
 * resumption re-enters resumeLoad with those values kept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
internal class SessionLockContinuation (var sessionManager: FaceFinder, completion: Continuation<SessionLockContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result: Any? = null
    var key: Any? = null
    var mutex: Mutex? = null
    var value: Any? = null
    var resumeLabel = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed outcome goes into value rather than result, and resumeLoad is passed null as
        // its result.
        value = result
        // sign bit marks the call as resumed
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return sessionManager.resumeLoad(result = null, this)
    }
}
