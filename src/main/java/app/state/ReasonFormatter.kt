package app.state

object ReasonFormatter {
    fun formatReason(event: ReasonEvent): String {
        // The reason's string form follows the Reason= prefix.
        return "Reason=${event.reason}"
    }
}
