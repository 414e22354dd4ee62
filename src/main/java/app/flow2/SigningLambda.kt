/*
 * A suspend lambda that collects the flow from DataSource.counts and passes each emitted value to
 * the repository's recorder. It is a two-state machine: label 0 starts collection, and label 1 is
 * where it resumes if collection suspended before finishing. invoke builds a fresh instance
 * through create and starts it at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SigningLambda(val repository: DataSource, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label : Int = 0

    internal class Collector(val repository: DataSource) : FlowCollector<Int> {
        override suspend fun emit(i : Int) {
            DataSource.getRecorder((repository)).record(i)
        }
    }

    public override fun invokeSuspend(obj : Result<Any?>) : Any? {
        when (label) {
            0 -> {
                obj.getOrThrow()
                val counts = DataSource.counts(repository)
                val collector = Collector(repository)
                // Set before collection starts, so a later resume lands in state 1 instead of
                // starting collection again.
                label = 1
                // collects with this lambda as the continuation, resumed here once the flow completes
                if (suspend { counts.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumes after collection ends, and getOrThrow rethrows any failure the collection
            // reported.
            1 -> obj.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(obj : Any?, completion: Continuation<*>): Continuation<Unit> {
        return SigningLambda(repository, completion as Continuation<Any?>?) as Continuation<Unit>
    }

    override fun invoke(p1 : CoroutineScope, obj : Continuation<Unit>) : Any? {
        return (create(p1, obj) as SigningLambda).invokeSuspend(Result.success(Unit))
    }
}
