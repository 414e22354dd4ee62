package app.socket

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/** Hands the events of one WebSocket to its observer: opening, text and binary messages, failure and closing. */
class SocketSession(private val observer: Observer) : WebSocketListener() {

    interface Observer {
        fun onOpen()
        fun onMessage(message: String)
        fun onBytes(bytes: ByteArray)
        fun onError(message: String)
        fun onClose()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) = observer.onOpen()

    override fun onMessage(webSocket: WebSocket, text: String) = observer.onMessage(text)

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) = observer.onBytes(bytes.toByteArray())

    // A refused connection, a failed handshake and a dropped socket all end here.
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
        observer.onError(t.message ?: t.javaClass.simpleName)

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = observer.onClose()
}
