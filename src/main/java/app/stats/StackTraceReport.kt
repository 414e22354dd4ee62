/*
 * Writes a stack trace into a response as a JSON array of strings, one per frame, under the key
 * returned by SignalBase.dispatch.
 */
package app.stats

import app.geometry.ThreadPools
import app.metrics.SignalBase
import app.metrics.ValueHolderMetric
import connection.ConnectionState
import org.json.JSONArray
import org.json.JSONObject

class StackTraceReport(mStates: MutableSet<out ConnectionState?>?) : SignalBase(ValueHolderMetric.statesOf(mStates), "stacktrace") {
    override fun onResponse(response: JSONObject) {
        // The last dispatch argument here is the current time truncated to Int, not an identity
        // hash.
        val trace: Array<StackTraceElement?>? = ThreadPools.dispatch(arrayOf<Any?>(), 51244945, -51244945, System.currentTimeMillis().toInt()) as Array<StackTraceElement?>?
        if (trace != null) {
            val root: String = SignalBase.dispatch(arrayOf<Any?>(this@StackTraceReport), -1212175801, 1212175801, System.identityHashCode(this@StackTraceReport)) as String
            val elements: MutableList<String?> = ArrayList(trace.size)
            for (elem in trace)
                // A null element becomes the string "null" through Kotlin's nullable toString.
                elements.add(elem.toString())
            response.put(root, JSONArray(elements))
        }
    }
}
