package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A step whose start StepContinuation resumes. */
interface StepRunner {
    suspend fun handleStart(step: Any?)

    companion object {
        /** StepContinuation's entry: a resumed frame has finished its start. */
        fun handleStart(owner: StepRunner, step: Any?, continuation: Continuation<Any?>): Any? {
            if (continuation is StepContinuation && continuation.label < 0) {
                continuation.label -= Int.MIN_VALUE
                return (continuation.value as Result<*>).getOrThrow()
            }
            return suspend { owner.handleStart(step) }.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}
