/*
 * Runs as a three-argument suspend lambda that packs a codec chooser and a size into a Pair.
 * invoke copies the arguments into a fresh instance, whose invokeSuspend returns the pair at once
 * without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import android.util.Size
import app.codec.CodecChooser
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Pairs a codec choice with a size
class SizedPairLambda(continuation: Continuation<SizedPairLambda>?) : 
    SuspendLambda(3, continuation as Continuation<Any?>?),
    Function3<CodecChooser, Size, Continuation<Pair<CodecChooser, Size>>, Any?> {
    var surface: CodecChooser? = null
    var size: Size? = null
    
    override fun invoke(p1: CodecChooser, p2: Size, p3: Continuation<Pair<CodecChooser, Size>>): Any? {
        // A new instance per call leaves the captured fields of this one untouched between calls.
        val lambda = SizedPairLambda(p3 as Continuation<SizedPairLambda>?)
        lambda.surface = p1
        lambda.size = p2
        return lambda.invokeSuspend(Result.success(Unit))
    }

    // Returns the captured arguments as a pair
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return Pair<CodecChooser?, Size?>(surface, size)
    }
}
