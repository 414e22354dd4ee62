/*
 * Reports the environment name kept in private shared preferences, and only for the Connected
 * state.
 */
package app.metrics

import android.content.Context
import connection.ConnectionState

import org.json.JSONObject

class EnvironmentMetric(val context: Context): SignalBase(setOf(ConnectionState.Connected), "environment") {

    override fun onResponse(json: JSONObject) {
        json.put(key, readEnvironment())
    }

    private fun readEnvironment(): String {
        val sharedPreferences = context.getSharedPreferences("jallelor_environment_prefs", Context.MODE_PRIVATE)
        // The fallback to native covers both a missing key and a null result from getString.
        return sharedPreferences.getString("environment", "native") ?: "native";
    }
}
