/*
 * Carries PageStore.processState across a suspension. It saves the store and a Pending action,
 * records the result it is resumed with and keeps a label for the step to continue from.
 * invokeSuspend sets the label's sign bit and calls processState again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.state

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessStateContinuation(
    store: PageStore,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label = this.label or Integer.MIN_VALUE
        return store.processState(null, this)
    }

    var savedStore: PageStore? = null

    /**
     * savedAction can only hold a PageStore.ActionEvents.Pending.
     */
    var savedAction: PageStore.ActionEvents.Pending? = null

    var result: Any? = null

    var store: PageStore = store

    var label: Int = 0
}
