/*
 * Reports one aggregate of a sampled statistic, reading the latest Point3D snapshot from a
 * StateFlow on each response. Average comes from x, Min from y, Max from z and Count from slot,
 * which also marks whether any sample exists; the first three pass through the unit scaling below.
 */
package app.metrics

import app.geometry.Point3D
import connection.ConnectionState
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

class StatMetric(key: String, val valueFlow: StateFlow<Point3D>, val aggregation: Aggregation,
                 val unit: DurationUnit, connections: Set<ConnectionState> = ConnectionState.values().toSet(),) : SignalBase(connections, key) {

    enum class Aggregation{
        Average, Min, Max, Count
    }
    enum class DurationUnit{
        FPS, SECONDS, MILLISECONDS
    }

    override fun onResponse(json: JSONObject) {
        evaluate(json)
    }

    private fun evaluate(json: JSONObject): Double? {
        val value = valueFlow.value
        // Nothing is reported until at least one sample exists
        if (value.slot == 0){
            return null
        }
        val jsonValue = when(aggregation){
            Aggregation.Average -> convert(value.x)
            Aggregation.Min -> convert(value.y)
            Aggregation.Max -> convert(value.z)
            // Count skips conversion and is written as slot itself.
            Aggregation.Count -> value.slot
        }
        json.put(key, jsonValue)
        return null
    }

    // Only millisecond values are scaled; the other units are reported as they are
    private fun convert(doubleValue: Double): Double = when(unit){
        DurationUnit.FPS -> doubleValue
        DurationUnit.SECONDS -> doubleValue
        // For example, 0.016 is reported as 16.0.
        DurationUnit.MILLISECONDS -> doubleValue * 1000
    }
}
