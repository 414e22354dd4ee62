/*
 * Reports under the key vpn whether the active network has VPN transport, and is collected only in
 * the Connected state. Each response asks ConnectivityManager afresh, so the value reflects the
 * network at reply time.
 */
package app.metrics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import connection.ConnectionState
import org.json.JSONObject

class VpnSignal(context: Context) : SignalBase(setOf(ConnectionState.Connected), "vpn") {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun isVpnActive(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Null capabilities, for example for an unknown network, report false instead of throwing.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
    }

    override fun onResponse(json: JSONObject) {
        json.put(key, isVpnActive())
    }
}
