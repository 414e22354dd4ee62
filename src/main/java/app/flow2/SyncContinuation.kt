/*
 * Keeps a suspended VideoEncodingStage.resume call's state, such as a byte buffer, a SyncBuffer
 * and a finished flag, and re-enters that call on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST"
)
class SyncContinuation (val owner: VideoEncodingStage?, completion: Continuation<SyncContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var syncService: VideoEncodingStage? = null
    var buffer: ByteArray? = null
    var syncBuffer: SyncBuffer? = null
    var finished = false
    var result: Any? = null
    var resumeLabel = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit marks the call as resumed
        resumeLabel = resumeLabel or Int.MIN_VALUE
        // The nullable owner goes in with null and false; this object supplies the stored result
        // and the flagged resumeLabel.
        return VideoEncodingStage.resume(owner,null,false, this)
    }
}
