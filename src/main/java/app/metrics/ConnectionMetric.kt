package app.metrics

import app.checkpoint.TimedGate
import connection.ConnectionState
import org.json.JSONObject

/**
 * Reports the time measured by a timer that is started and stopped by connection state changes.
 *
 * State changes are ignored once the timer is set.
 *
 * @property valueSource Checkpoint that provides the timer.
 * @property connectedType Connection state that starts the timer.
 * @property streamedType Connection state that stops the timer.
 */
class ConnectionMetric(
    key: String,
    val valueSource: TimedGate,
    val connectedType: ConnectionState = ConnectionState.Connected,
    val streamedType: ConnectionState = ConnectionState.Streamed,
    states: Set<ConnectionState> = ConnectionState.values().toSet(),
) : SignalBase(states, key) {

    /**
     * Call this with whichever connection states this metric cares about.
     *
     * @param type Current connection state.
     */
    fun recordConnectionType(type: ConnectionState) {
        // Checked first so that once the timer is set, a repeated connected state cannot restart
        // it.
        when {
            valueSource.isSet() -> {
                return
            }
            // States other than the two configured ones fall through without effect.
            type == connectedType -> {
                valueSource.start()
            }
            type == streamedType -> {
                valueSource.stop()
            }
        }
    }

    override fun onResponse(json: JSONObject) {
        // The key is omitted from the response until the timer is set.
        if (valueSource.isSet()) {
            json.put(
                key, valueSource.elapsed()
            )
        }
    }

}
