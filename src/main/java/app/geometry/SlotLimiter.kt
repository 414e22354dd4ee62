package app.geometry

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * With the default of 0, every acquire fails until a slot is released.
 */
class SlotLimiter(private var count: Int = 0) {

    private val mutex = Mutex()

    // Takes one slot if any is free; returns false when none are left.
    suspend fun acquireSlot(): Boolean = mutex.withLock {
        // Check and decrement share one lock, so two callers never both take the last slot.
        if (count > 0) { count--; true } else false
    }

    // Gives one slot back and returns the new number of free slots.
    suspend fun releaseSlot(): Int = mutex.withLock {
        ++count
    }
}
