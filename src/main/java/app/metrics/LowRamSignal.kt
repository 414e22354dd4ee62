/*
 * Adds the system's low-RAM device flag under the key low_ram, and is collected only in the
 * Connected state.
 */
package app.metrics

import android.app.ActivityManager
import android.content.Context
import connection.ConnectionState
import org.json.JSONObject

class LowRamSignal(context: Context) : SignalBase(setOf(ConnectionState.Connected), "low_ram") {
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    override fun onResponse(json: JSONObject) {
        // If the cast fails, the manager is null and false is written instead.
        json.put(key, activityManager?.isLowRamDevice ?: false)
    }
}
