package server.liveness

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import org.json.JSONObject
import java.io.Closeable
import java.net.InetAddress
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the liveness server, which can't be had: a WebSocket server on loopback that speaks
 * the protocol of app/net's NetworkContext (README, "The liveness server protocol"). It accepts a
 * session for a token that configFor knows (by default one the backend stand-in issued),
 * acknowledges every message with the progress so far, and checks what it can from what it
 * receives: that the messages arrive complete and in order, and each frame's signature against the
 * key the start message carried. It answers pass or fail with the reason from those checks.
 * Judging whether a face is live is not rebuilt here: a sequence that passes those checks fails
 * for the reason the setting jallelor.failure names (such as too_dark), if set.
 */
class LivenessServer @JvmOverloads constructor(
    private val configFor: (String) -> JSONObject? = ::claimsOf,
    private val framesToPass: Int = 3,
    private val reason: String? = System.getProperty("jallelor.failure"),
) : Closeable {
    companion object {
        /**
         * The configuration a token issued by the backend stand-in carries: the claims of its
         * "header.claims.nonce" form (Base64url JSON), with the token itself; null for any other token.
         */
        @JvmStatic
        fun claimsOf(token: String): JSONObject? = runCatching {
            JSONObject(String(Base64.getUrlDecoder().decode(token.split(".")[1]))).put("token", token)
        }.getOrNull()
    }

    private val server = MockWebServer()

    /** Every message received from the clients, in order of arrival. */
    val received: MutableList<JSONObject> = CopyOnWriteArrayList()

    /** The address to give the SDK, such as ws://127.0.0.1:PORT/ws. */
    val url: String get() = server.url("/ws").toString().replaceFirst("http", "ws")

    /** Listens on [port] of the loopback address (0, any free port, by default); the setting jallelor.url names [url] to the SDK. */
    @JvmOverloads
    fun start(port: Int = 0): LivenessServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(Session())
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        return this
    }

    override fun close() = server.shutdown()

    private inner class Session : WebSocketListener() {
        private var next = 0
        private var frames = 0
        private var started = false
        private var key: PublicKey? = null
        private var failure: String? = null
        private var answered = false

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onMessage(webSocket, bytes.utf8())

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (answered) return
            val message = JSONObject(text)
            received += message
            val seq = message.optInt("seq", -1)
            if (seq != next) fail("out_of_order")
            next = seq + 1
            when (message.optString("type")) {
                "start" -> {
                    val config = configFor(message.optString("token"))
                    if (config == null) {
                        answered = true
                        webSocket.send(JSONObject().put("type", "error").put("message", "Unknown token").toString())
                        webSocket.close(1000, null)
                        return
                    }
                    started = true
                    key = message.optString("key").takeIf { it.isNotEmpty() }?.let {
                        KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(it)))
                    }
                    ack(webSocket, seq)
                    webSocket.send(JSONObject().put("type", "config").put("data", config).toString())
                }
                "frame" -> {
                    if (!started) fail("not_started")
                    checkFrame(message)
                    frames++
                    ack(webSocket, seq)
                    if (message.optBoolean("final")) answer(webSocket)
                }
                "end" -> {
                    ack(webSocket, seq)
                    answer(webSocket)
                }
                else -> ack(webSocket, seq)
            }
        }

        private fun checkFrame(message: JSONObject) {
            val data = Base64.getDecoder().decode(message.optString("data"))
            if (data.isEmpty()) fail("incomplete")
            val signature = message.optString("sig")
            val publicKey = key ?: return
            if (signature.isEmpty()) return fail("bad_signature")
            val verifier = Signature.getInstance("SHA256withECDSA")
            verifier.initVerify(publicKey)
            verifier.update(data)
            if (!runCatching { verifier.verify(Base64.getDecoder().decode(signature)) }.getOrDefault(false)) fail("bad_signature")
        }

        private fun fail(reason: String) {
            if (failure == null) failure = reason
        }

        private fun ack(webSocket: WebSocket, seq: Int) {
            val progress = minOf(1.0, frames.toDouble() / framesToPass)
            webSocket.send(JSONObject().put("type", "ack").put("seq", seq).put("progress", progress).toString())
        }

        private fun answer(webSocket: WebSocket) {
            if (frames < framesToPass) fail("incomplete")
            reason?.let { fail(it) }
            answered = true
            val result = JSONObject().put("type", "result").put("pass", failure == null)
            failure?.let { result.put("reason", it) }
            webSocket.send(result.toString())
            webSocket.close(1000, null)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}
    }
}
