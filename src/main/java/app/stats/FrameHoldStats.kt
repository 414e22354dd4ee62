/*
 * Adds a nested JSON object of frame-hold figures to a response, read from the ValueHolder of
 * HoldCheckpointData given at construction. onResponse fetches the held value and, when it is
 * present, copies six of its fields into a fresh JSONObject. That object is stored in the response
 * under the key returned by SignalBase.dispatch.
 */
package app.stats

import app.checkpoint.HoldCheckpointData
import app.checkpoint.ValueHolder
import connection.ConnectionState
import app.metrics.SignalBase
import app.metrics.ValueHolderMetric
import org.json.JSONObject

class FrameHoldStats(source: ValueHolder<HoldCheckpointData>, mStates: MutableSet<out ConnectionState?>?) :
    ValueHolderMetric<HoldCheckpointData>("hold", source, ValueHolderMetric.statesOf(mStates)) {
    override fun onResponse(response: JSONObject) {
        // Resolve the value holder once, then read its current value through it
        val holder = ValueHolderMetric.getSource(arrayOf<Any?>(this@FrameHoldStats))
        val data: HoldCheckpointData? = ValueHolder.dispatch(arrayOf<Any?>(holder), -2050548554, 2050548555, System.identityHashCode(holder)) as HoldCheckpointData?
        if (data != null) {
            val root: String = SignalBase.dispatch(arrayOf<Any?>(this@FrameHoldStats), -1212175801, 1212175801, System.identityHashCode(this@FrameHoldStats)) as String
            val jsonObj  = JSONObject()
            // The four counts are cast to Int and the two blur scores to Double, so a dispatch
            // result of any other type makes the cast throw ClassCastException.
            jsonObj.put("frames_captured", HoldCheckpointData.dispatch(arrayOf<Any?>(data), -519516266, 519516270, System.identityHashCode(data)) as Int)
            jsonObj.put("best_frame", HoldCheckpointData.dispatch(arrayOf<Any?>(data), 1931844443, -1931844441, System.identityHashCode(data)) as Int)
            jsonObj.put("max_queue_size", HoldCheckpointData.dispatch(arrayOf<Any?>(data), 704245991, -704245984, System.identityHashCode(data)) as Int)
            jsonObj.put("final_queue_size", HoldCheckpointData.dispatch(arrayOf<Any?>(data), -730669501, 730669501, System.identityHashCode(data)) as Int)
            jsonObj.put("blur_score_first_frame", HoldCheckpointData.dispatch(arrayOf<Any?>(data), -158259559, 158259562, System.identityHashCode(data)) as Double)
            jsonObj.put("blur_score_best_frame", HoldCheckpointData.dispatch(arrayOf<Any?>(data), -692619705, 692619706, System.identityHashCode(data)) as Double)
            // put replaces any existing entry under the same key.
            response.put(root, jsonObj)
        }
    }
}
