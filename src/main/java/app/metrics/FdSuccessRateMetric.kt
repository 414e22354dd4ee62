/*
 * Writes floatSource's value into the response JSON under the fixed "fd_success_rate" key, but
 * only once that source is set; otherwise the key is left absent.
 */
package app.metrics

import app.checkpoint.IntPairState
import connection.ConnectionState
import org.json.JSONObject

class FdSuccessRateMetric(
    val floatSource: IntPairState,
    states: Set<ConnectionState> = ConnectionState.values().toSet(),
) : SignalBase(states, "fd_success_rate") {

    override fun onResponse(json: JSONObject) {
        if (floatSource.isSet()) {
            json.put(key, floatSource.value())
        }
    }
}
