/*
 * Runs as a two-argument suspend lambda that turns the camera frame's preview into a bitmap, using
 * the controller's current screen state, and emits that bitmap to the controller's drawing state.
 * invoke builds a fresh instance through create and runs its invokeSuspend from label 0. If the
 * emission suspends, this instance is the emission's completion, so resuming it re-enters
 * invokeSuspend at label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import android.graphics.Bitmap
import app.camera3.CameraFrame
import app.geometry.BitmapOps
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class BitmapEmitLambda(val repository: GpaController, val source: CameraFrame, continuation: Continuation<BitmapEmitLambda>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Step counter: 0 runs the body, 1 means the emission has already been started, and any other
     * value throws.
     */
    var label = 0

    // Transforms the preview with the current screen state and emits it to the drawing state
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // When the screen state is null, no bitmap is built or emitted and the call
                // returns Unit straight away.
                repository.screenStateFlow.value?.let {
                    val bitmap = BitmapOps.transformMirrored(source.preview, it)
                    // Set before emitting because a suspended emission resumes this lambda, which
                    // must then land in branch 1 rather than repeat the transform.
                    label = 1
                    if (emitBitmap(repository.drawingState, bitmap) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    // Starts the emission with this lambda as completion; returns COROUTINE_SUSPENDED if it suspends
    private fun emitBitmap(flow: MutableStateFlow<Bitmap?>, bitmap: Bitmap): Any? =
        suspend { flow.emit(bitmap) }.startCoroutineUninterceptedOrReturn(this)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        BitmapEmitLambda(repository, source, completion as Continuation<BitmapEmitLambda>?)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as BitmapEmitLambda).invokeSuspend(Result.success(Unit))
}
