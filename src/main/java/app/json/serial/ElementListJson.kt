/*
 * Serialises signal elements into one JSONObject for a connection state, and passes state
 * recording on to the metric elements.
 */
package app.json.serial

import app.metrics.ConnectionMetric
import app.metrics.SignalBase
import connection.ConnectionState
import org.json.JSONObject

class ElementListJson(
    val elements : List<SignalBase>
): SignalJson<JSONObject> {

    private fun buildJson(type: ConnectionState) = JSONObject().apply {
        // Each element that supports the state writes into the same object, in list order.
        elements.filter { it.supports(type) }.forEach { it.onResponse(this) }
    }

    override fun toJson(type: ConnectionState) = buildJson(type)


    override fun recordConnectionState(recordType: ConnectionState) {
        // Only ConnectionMetric elements record the state. Other elements are ignored.
        elements.filterIsInstance<ConnectionMetric>().forEach {
            it.recordConnectionType(recordType)
        }
    }
}
