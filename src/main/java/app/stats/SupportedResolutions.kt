/*
 * Reports the sizes held by a ValueHolder of List<Size> as a JSON array of width-x-height strings,
 * stored in the response under the key returned by SignalBase.dispatch.
 */
package app.stats

import android.util.Size
import app.checkpoint.ValueHolder
import connection.ConnectionState
import app.metrics.SignalBase
import app.metrics.ValueHolderMetric
import org.json.JSONArray
import org.json.JSONObject

class SupportedResolutions(source: ValueHolder<List<Size>>, mStates: MutableSet<out ConnectionState?>?) :
    ValueHolderMetric<List<Size>>("camera_supported_res", source, ValueHolderMetric.statesOf(mStates)) {
    override fun onResponse(response: JSONObject) {
        // Resolve the value holder once, then read its current value through it
        val holder = ValueHolderMetric.getSource(arrayOf<Any?>(this@SupportedResolutions))
        val iterable: List<Size>? = ValueHolder.dispatch(arrayOf<Any?>(holder), -2050548554, 2050548555, System.identityHashCode(holder)) as List<Size>?
        if (iterable != null) {
            val root: String = SignalBase.dispatch(arrayOf<Any?>(this@SupportedResolutions), -1212175801, 1212175801, System.identityHashCode(this@SupportedResolutions)) as String
            val list: MutableList<String?> = ArrayList()
            for (size in iterable)
                // A 1920 by 1080 size becomes "1920x1080", and entries keep the order of the held
                // list.
                list.add(size.getWidth().toString() + "x" + size.getHeight().toString())
            response.put(root, JSONArray(list))
        }
    }
}
