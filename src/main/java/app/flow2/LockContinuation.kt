/*
 * Holds the suspended state of SensorSampleReader.lock between resumptions; invokeSuspend stores
 * the resumed result in value, marks label and calls lock again with this object as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LockContinuation(
        var scope: SensorSampleReader,
        completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var owner: SensorSampleReader? = null

    var lockState: NativeRecord? = null


    var mutex: Mutex? = null
    var value: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result.value
        // Sets the sign bit so the state machine knows it is being resumed
        label = (label xor Int.MIN_VALUE) or (label and Int.MIN_VALUE)
        // Whatever lock returns is handed back as the outcome of this resumption.
        return SensorSampleReader.lock(scope,null, this)
    }
}
