@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import app.camera3.CameraFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps processFlashingFrame's state across suspensions. Resuming re-enters processFlashingFrame with this object,
 * which carries result and label.
 */
internal class SigningContinuation(var owner : GpaController, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result : Any? = null
    var emitter : CameraFrame? = null
    var source : GpaController? = null
    var label : Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // marks the state machine as resumed
        label = label or Int.MIN_VALUE
        return GpaController.processFlashingFrame(owner, null, this)
    }
}
