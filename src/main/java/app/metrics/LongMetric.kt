/*
 * Copies longSource's value into the response JSON under the given key, leaving the key absent
 * while that source is unset.
 */
package app.metrics

import app.checkpoint.LongFlagState
import connection.ConnectionState
import org.json.JSONObject

class LongMetric(
    key: String,
    var longSource: LongFlagState,
    states: Set<ConnectionState> = ConnectionState.values().toSet(),
) : SignalBase(states, key) {

    override fun onResponse(json: JSONObject) {
        if (longSource.isSet()) {
            json.put(key, longSource.value())
        }
    }
}
