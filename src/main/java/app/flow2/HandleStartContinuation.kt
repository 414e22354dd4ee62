@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import app.camera3.CameraFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation frame of GpaController.handleStart
class HandleStartContinuation(val owner: GpaController, continuation: Continuation<HandleStartContinuation>?) : ContinuationImpl(continuation as Continuation<Any?>?) {
    var label = 0
    var value: Any? = null
    lateinit var repository: GpaController
    lateinit var source: CameraFrame

    // Stores the result, marks the frame as resumed and re-enters the suspending function
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Holds the suspended call's result for handleStart to read on re-entry.
        this.value = result
        // The sign bit marks the frame as resumed, distinguishing re-entry from a first call.
        this.label = this.label or Int.MIN_VALUE

        return owner.handleStart(this)
    }
}
