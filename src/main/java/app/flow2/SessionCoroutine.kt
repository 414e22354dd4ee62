/*
 * Serves as the launch body for a session. Invoked with a scope and continuation, it starts a
 * suspend block that calls the owner's handler with the factory context, the owner and a
 * SessionStarter.
 */
package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class SessionCoroutine(
    val owner: SessionImpl
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        val continuation = p2
        val block: suspend () -> Unit = { acquire() }
        // Runs the body right away; yields COROUTINE_SUSPENDED while the handler is suspended.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun acquire() {
        val handler = owner.handler
        val context = owner.factory.context
        // The graph is built and started when the handler invokes the SessionStarter it receives.
        handler(context, owner, SessionStarter(owner))
    }
}
