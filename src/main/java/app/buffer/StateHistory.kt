/*
 * Keeps the status events whose kind differs from the last accepted one, starting from a NONE_KIND
 * baseline. reset clears the list but keeps latest, so after a reset a repeated kind is still
 * ignored.
 */
package app.buffer

import app.capture.copyList

class StateHistory : EventSource {
    private var latest: Callbacks.StatusEvent = Callbacks.StatusEvent(Callbacks.EventKind.NONE_KIND, 0)
    private val items = mutableListOf<Callbacks.StatusEvent>()

    override fun addListener(listener: Callbacks.StatusEvent) {
        // Only a change of kind is recorded.
        if (listener.kind == latest.kind) {
            return
        }
        latest = listener
        items += listener
    }

    /**
     * If the list is empty, for example after reset, only the latest accepted event (or the
     * NONE_KIND baseline) is returned.
     */
    override fun getListeners(): List<Callbacks.StatusEvent> =
        if (items.isNotEmpty()) items.copyList() else listOf(latest)

    override fun reset() {
        items.clear()
    }
}
