/*
 * Starting a preview posts one SendLuxData packet carrying the configured render entry onto the
 * controller's events flow, suspending while it is emitted.
 */
package app.flow2

import app.frame.Packet
import app.image.RenderEntry
import kotlinx.coroutines.CoroutineScope

class StartPreviewLambda(
    private val source: GpaController,
    private val config: RenderEntry,

    ) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.eventsFlow.emit(Packet.SendLuxData(config))
        return
    }
}
