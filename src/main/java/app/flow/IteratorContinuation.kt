@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of CaptureActivity.processItems between resumptions.
internal class IteratorContinuation(val owner: CaptureActivity, completion: Continuation<*>) : ContinuationImpl(completion as Continuation<Any?>) {

    /**
     * The suspension point processItems resumes at; host and iterator carry its state.
     */
    var label: Int = 0
    lateinit var host: CaptureActivity
    lateinit var iterator: Iterator<*>
    var result: Any? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this as a resumption of an already started call.
        this.label = this.label or Integer.MIN_VALUE
        // Re-enters processItems with this object, so it continues from label instead of
        // restarting.
        return owner.processItems(null, this)
    }
}
