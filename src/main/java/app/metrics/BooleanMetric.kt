/*
 * Writes the FlagState's current flag into the JSON response under its key; by default it applies
 * to every connection state.
 */
package app.metrics

import connection.ConnectionState
import org.json.JSONObject
import app.checkpoint.FlagState

class BooleanMetric(key: String, val flagState: FlagState, connections: Set<ConnectionState> = ConnectionState.values().toSet(),) : SignalBase(connections, key) {
    override fun onResponse(json: JSONObject) {
        json.put(key, flagState.flag)
    }
}
