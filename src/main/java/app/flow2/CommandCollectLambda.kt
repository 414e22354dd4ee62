/*
 * Runs as a two-argument suspend lambda that collects the controller's command flow with a
 * StateCollector. The collector forwards a StartCapture command to the state machine as a
 * HideEffect event and ignores every other command. Collection starts with this instance as its
 * completion, so when a suspended collection ends, invokeSuspend is re-entered at label 1,
 * rethrows any failure and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import app.frame.EventAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class CommandCollectLambda(val repository: GpaController, continuation: Continuation<CommandCollectLambda>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    // Collects the controller's command flow
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // Moved to 1 before collecting so that the resume after the collect ends, whether
                // normally or with an error, takes branch 1 instead of starting a second
                // collection.
                label = 1
                if (collectCommands(repository.commandFlow) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    // Routes commands to the controller's state machine
    class StateCollector(val repository: GpaController) : FlowCollector<EventAction> {

        override suspend fun emit(value: EventAction) {
            when (value) {
                EventAction.StartCapture -> {
                    // Each StartCapture command causes its own HideEffect transition, so repeated
                    // commands are forwarded one by one.
                    repository.stateMachine.transition(GpaController.Event.HideEffect)
                }
                else -> { }
            }
        }
    }

    // Starts the collection with this lambda as completion; returns COROUTINE_SUSPENDED if it suspends
    private fun collectCommands(flow: Flow<EventAction>): Any? =
        suspend { flow.collect(StateCollector(repository)) }.startCoroutineUninterceptedOrReturn(this)

    /**
     * The value argument is not used; the new instance gets only the controller and the
     * completion, and it starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CommandCollectLambda(repository, completion as Continuation<CommandCollectLambda>?)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as CommandCollectLambda).invokeSuspend(Result.success(Unit))
}
