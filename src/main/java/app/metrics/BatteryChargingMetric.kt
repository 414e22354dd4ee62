/*
 * Writes whether the device is charging into the JSON response under the key passed to SignalBase,
 * using the battery service looked up once at construction.
 */
package app.metrics

import android.content.Context
import android.os.BatteryManager
import org.json.JSONObject

class BatteryChargingMetric(context: Context) : SignalBase("battery_charging") {

    val batteryManager: BatteryManager? = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager

    override fun onResponse(json: JSONObject) {
        json.put(key, readCharging())
    }

    // Reports not charging when the battery service is unavailable
    private fun readCharging(): Boolean = batteryManager?.isCharging?: false
}
