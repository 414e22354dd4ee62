/*
 * Delivers each collected record to the owner's current session while holding the owner's mutex,
 * so deliveries never overlap with other code that holds that lock. If no session is set, the
 * record is dropped.
 */
package app.buffer

import app.flow2.NativeRecord
import kotlinx.coroutines.flow.FlowCollector

class LockingEmitter(private val owner: CountdownService) : FlowCollector<NativeRecord> {
    override suspend fun emit(value: NativeRecord) {
        val mutex = owner.mutex
        mutex.lock()
        try {
            owner.session?.onSensorEvent(value)
        } finally {
            // Unlocking in finally keeps a throwing or cancelled onSensorEvent from leaving the
            // mutex locked.
            mutex.unlock()
        }
    }
}
