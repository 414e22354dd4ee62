/*
 * Holds PageStore.emitError's progress while it is suspended: the saved store and input source,
 * the result it was resumed with and a label for the step to continue from. When resumed,
 * invokeSuspend records the result and calls emitError again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.state

import input.InputSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitErrorContinuation(
    store: PageStore,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label = this.label or Integer.MIN_VALUE
        return store.emitError(null, this)
    }

    var savedStore: PageStore? = null

    var savedSource: InputSource? = null

    var result: Any? = null

    var store: PageStore = store

    var label: Int = 0
}
