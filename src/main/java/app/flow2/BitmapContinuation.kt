/*
 * Keeps the resumable state of a suspended FrameLoader.transcode call, and on resumption
 * invokeSuspend records the outcome and calls transcode again with itself as continuation; the
 * suppressions let it extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import android.graphics.Bitmap
import app.camera3.CameraFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BitmapContinuation(
    private val pipeline: FrameLoader,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {

    var owner: FrameLoader? = null
    var target: CameraFrame? = null
    var bitmap: Bitmap? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit and keeps the low bits, e.g. label 1 becomes 0x80000001.
        label = label or Int.MIN_VALUE
        return pipeline.transcode(0, null, this)
    }
}
