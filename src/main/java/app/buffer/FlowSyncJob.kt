/*
 * Collects the owner's events flow, handing each record to a LockingEmitter bound to the same
 * owner.
 */
package app.buffer

class FlowSyncJob(private val owner: CountdownService) {
    suspend fun run() {
        owner.events.collect(LockingEmitter(owner))
    }
}
