/*
 * Saves PageStore.resetState's store, input source, resumed result and label while it is
 * suspended, and re-enters resetState with itself when it is resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.state

import input.InputSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResetStateContinuation(
    store: PageStore,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label = (this.label xor Integer.MIN_VALUE) xor (this.label and Integer.MIN_VALUE)
        return store.resetState(null, this)
    }

    var savedStore: PageStore? = null

    var savedSource: InputSource? = null

    var result: Any? = null

    var store: PageStore = store

    var label: Int = 0
}
