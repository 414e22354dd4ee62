/*
 * Wraps each received Callbacks.Event in Packet.ClientMotion and offers it to eventsFlow without
 * suspending.
 */
package app.flow2

import app.frame.Packet
import app.buffer.Callbacks

class EventEmitLambda(
    private val gpa: GpaController
) : (Callbacks.Event) -> Unit {
    override fun invoke(p1: Callbacks.Event) {
        gpa.eventsFlow.tryEmit(Packet.ClientMotion(p1))
    }
}
