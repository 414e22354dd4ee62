/*
 * Wraps an OkHttp WebSocket. start must run before send or stop, because the socket is a lateinit
 * field that only start assigns.
 */
package app.util

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

class WebSocketClient(val client: OkHttpClient, val request: Request) {
    private lateinit var webSocket: WebSocket

    fun start(listener: WebSocketListener) {
        webSocket = client.newWebSocket(request, listener)
    }

    fun stop(reason: String) {
        // 1000 is the WebSocket normal-closure code. The result tells whether a graceful close was
        // initiated.
        val isClosed = webSocket.close(1000, reason)
        client.run {
            // Shuts down the dispatcher's executor.
            dispatcher.executorService.shutdown()
        }
        "Stopped websocket client gracefull: $isClosed"
    }

    fun send(bytes: ByteArray) {
        webSocket.send(bytes.toByteString())
    }
}
