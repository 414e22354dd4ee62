/*
 * Continuation for a suspend call on a ProovSessionHolder, keeping a Context, session, cancel
 * callback and Mutex beside the label and last result; on resume it calls outer.dispatch again
 * with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.capture

import android.content.Context
import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SessionContinuation(
    val outer: ProovSessionHolder,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    var context: Context? = null
    var session: JalleLor.Session? = null
    var onCancel: (() -> Unit)? = null
    var mutex: Mutex? = null

    // Stores the resume value, flags the label as resumed and re-enters the suspend function.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit: label 1 becomes -2147483647, with the low bits unchanged.
        label = label or Int.MIN_VALUE
        return outer.dispatch(null, null, null, this)
    }
}
