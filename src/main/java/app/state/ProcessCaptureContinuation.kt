/*
 * Keeps PageStore.processCapture's local state while it is suspended: the store, an encoded frame,
 * a codec and a shared reference, together with the resumed result and a label. On resumption, the
 * result is stored and processCapture is re-entered with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.state

import app.codec.VideoCodec
import app.frame.EncodedFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class ProcessCaptureContinuation(
    store: PageStore,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label = this.label or Integer.MIN_VALUE
        return store.processCapture(null, this)
    }

    var savedStore: PageStore? = null

    var savedFrame: EncodedFrame? = null

    /**
     * Ref.ObjectRef is a mutable box, so a value that is reassigned while processCapture runs
     * keeps its latest value across a suspension.
     */
    var savedRef: Ref.ObjectRef<*>? = null

    var savedCodec: VideoCodec? = null

    var result: Any? = null

    var store: PageStore = store

    var label: Int = 0
}
