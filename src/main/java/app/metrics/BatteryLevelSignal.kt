/*
 * Writes the device's battery charge under the key battery_level; the single-argument base
 * constructor makes it supported in every connection state.
 */
package app.metrics

import android.content.Context
import android.os.BatteryManager
import org.json.JSONObject

class BatteryLevelSignal(context: Context) : SignalBase("battery_level") {
    private val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    private fun readBatteryLevel(): Int {
        // The capacity property is the remaining charge as an integer percentage.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    override fun onResponse(json: JSONObject) {
        json.put(key, readBatteryLevel())
    }
}
