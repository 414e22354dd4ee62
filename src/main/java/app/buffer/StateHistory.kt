package app.buffer

import app.capture.ProtoConverter

class StateHistory : EventSource {
    private var latest: Event2 = Event2(EventKind.None, 0)
    private val items = mutableListOf<Event2>()

    override fun addListener(listener: Event2) {
        // Only a change of kind is recorded.
        if (listener.kind == latest.kind) {
            return
        }
        latest = listener
        items += listener
    }

    /**
     * An empty history still yields latest.
     */
    override fun getListeners(): List<Event2> =
        if (items.isNotEmpty()) ProtoConverter.copyList(items) else listOf(latest)

    /**
     * Keeps latest, so after reset an event of the same kind is still ignored.
     */
    override fun reset() {
        items.clear()
    }
}
