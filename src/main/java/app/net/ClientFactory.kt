/*
 * Builds a WebSocketClient for a URL. buildClient reads pin entries from the connection settings
 * and, when there are any, pins them to the URL's host. createClient then adds a connect timeout
 * taken from the same settings, plus a request with a fixed User-Agent header.
 */
package app.net

import app.config.ServerConfig
import app.security.CertificatePins
import app.util.WebSocketClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/** Shared OkHttpClient configuration for socket connections. */
object ClientFactory {
    // Certificate pinning is only set up when the listener supplies at least one pin.
    private fun buildClient(url: String, listener: ServerConfig.ConnectionSettings): OkHttpClient.Builder {
        val entries = ServerConfig.ConnectionSettings.dispatch(
            arrayOf<Any?>(listener), -1000884034, 1000884037, System.identityHashCode(listener)
        ) as List<*>
        // Each entry must be a ServerConfig.Pin and maps to one String. toSet drops repeated pins,
        // so two equal entries give one pin.
        val pins = entries.map { item ->
            val entry = item as ServerConfig.Pin
            ServerConfig.Pin.dispatch(arrayOf<Any?>(entry), 1436661770, -1436661770, System.identityHashCode(entry)) as String
        }.toSet()
        if (pins.isEmpty()) {
            return OkHttpClient.Builder()
        }
        return pinnedBuilder(url, pins)
    }

    private fun pinnedBuilder(url: String, pins: Set<String>): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        val spec = CertificatePins.Spec(pins, HostParser.extractHost(url))
        return builder.certificatePinner(CertificatePins.build(arrayOf<Any?>(spec)))
    }

    fun createClient(url: String, listener: ServerConfig.ConnectionSettings): WebSocketClient {
        // The settings value is cast to Int and read as seconds, so 10 gives a 10-second connect
        // timeout.
        val builder = buildClient(url, listener)
            .connectTimeout(
                (ServerConfig.ConnectionSettings.dispatch(
                    arrayOf<Any?>(listener), 1879956722, -1879956722, System.identityHashCode(listener)
                ) as Int).toLong(),
                TimeUnit.SECONDS
            )
        val request = Request.Builder()
            .url(url)
            .addHeader("User-Agent", "native-face")
            .build()
        return WebSocketClient(builder.build(), request)
    }
}
