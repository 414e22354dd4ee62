/*
 * Keeps what updateSession needs to resume: the service, a Mutex, the last result and a label.
 * invokeSuspend stores the result and re-enters updateSession, passing this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.buffer

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

// Continuation state of CountdownService.updateSession
internal class MutexContinuation(
    private val pipeline: CountdownService,
    completion: Continuation<MutexContinuation>?
) : ContinuationImpl(@Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)) {
    var outer: CountdownService? = null
    var lock: Mutex? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits.
        label = label or Int.MIN_VALUE
        return pipeline.updateSession(this)
    }
}
