/*
 * Hand-built three-argument suspend function on the coroutine runtime's internal SuspendLambda,
 * hence the suppressed visibility warnings; each call completes immediately with its second
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import app.camera3.CameraInfoProvider
import app.codec.CodecChooser
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda that ignores the camera info and resumes with the given codec chooser.
 */
@Suppress("UNCHECKED_CAST")
class SuspendAction(
    completion: Continuation<in SuspendAction>?,
) : SuspendLambda(3, completion as Continuation<Any?>?), Function3<CameraInfoProvider, CodecChooser, Continuation<in CodecChooser>, Any?> {

    var result: CodecChooser? = null //Помещаем результат от CodeChooser  в классовой паременной

    /**
     * Rethrows a failure passed in on resume, otherwise returns the stored chooser directly, so
     * nothing suspends.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return this.result
    }

    override fun invoke(p1: CameraInfoProvider, p2: CodecChooser, p3: Continuation<in CodecChooser>): Any? {
        // A fresh instance per call keeps the stored chooser unshared between calls; the caller's
        // continuation becomes its completion.
        val suspendAction = SuspendAction(p3 as Continuation<in SuspendAction>?)
        suspendAction.result = p2
        return suspendAction.invokeSuspend(Result.success(Unit))
    }
}
