package app.net

import android.content.Context
import android.graphics.RectF
import android.util.Base64
import app.buffer.Callbacks
import app.camera2.IntVisitor
import app.camera3.LensFacing
import app.capture.FrameType
import app.capture.LivenessConfig
import app.capture.PassResult
import app.codec.VideoCodec
import app.config.ServerConfig
import app.core.NetworkException
import app.core.ServerException
import app.flow2.CameraDebugInfo
import app.flow2.SensorSample
import app.frame.QualityFrame
import app.frame.SettingsStore
import app.image.RenderEntry
import app.log.LogRecord
import app.model2.Codec
import app.model2.ParseResult
import app.model2.Scope
import app.model2.Slot
import app.capture.PresenceChecker
import app.capture.asLogLevel
import app.capture.asSettings
import app.socket.SocketSession
import app.util.WebSocketClient
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class NetworkContext(
    private val context: Context,
    private val settings: SettingsStore,
    private val serverUrl: String,
    private val token: String,
    private val channel: ServerConfig.ConnectionSettings,
    private val retry: IntVisitor,
    private val callback: ScanController.ScanCallback
) : ScanListener {

    /**
     * Must be assigned before any AckHandler runs; reading it first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ackTimer: TimerTask

    private var score: Double = 0.0

    // The socket to the liveness server (at serverUrl, for the session's token),
    // the number of the next message, and the device key's signer and public key when the session
    // signs its frames.
    private var client: WebSocketClient? = null
    private var sequence = 0
    // Set once the server has answered (result or error) or the session has stopped.
    @Volatile private var answered = false
    private val timer = Timer(true)
    /** The session's camera debug text, which hears of the socket's close; set by the session before onStart. */
    var controller: CameraDebugInfo? = null
    var signer: ((ByteArray) -> ByteArray)? = null
    var publicKey: ByteArray? = null

    private fun onStatus(status: String) {
    }

    class StatusReference(
        private val session: NetworkContext
    ) : (String) -> Unit {
        override fun invoke(status: String) {
            session.onStatus(status)
        }
    }

    class ReadHandler(
        private val session: NetworkContext
    ) : (Scope.Link) -> Unit {

        override fun invoke(link: Scope.Link) {
            // Results other than success or error fall through silently, so the callback hears
            // nothing for them.
            when (val result = ParseResult.parse(session.context, session.settings, link.codec)) {
                is ParseResult.ParseSuccess -> {
                    // onFinish runs before the presence check, so an exception from the check
                    // cannot stop the callback.
                    session.callback.onFinish(result.profile)
                    PresenceChecker.checkPresence(arrayOf<Any?>(result.profile))
                }
                is ParseResult.ParseError   -> session.callback.onCancel(result.cause)
                else -> {}
            }
        }
    }

    // Accepts the link without acting on it.
    class CancelHandler : (Scope.Link) -> Unit {
        override fun invoke(link: Scope.Link) {
        }
    }

    // Accepts the link without acting on it.
    class RetryHandler : (Scope.Link) -> Unit {
        override fun invoke(link: Scope.Link) {
        }
    }

    class AckHandler(
        private val session: NetworkContext,
        private val success: Boolean
    ) : (Scope.Link) -> Unit {

        override fun invoke(link: Scope.Link) {
            // The message is built but not logged.
            "Ack received: " + link.level

            // The timer is cancelled first; the score is reported on every ack, but onComplete
            // only for a success handler.
            session.ackTimer.cancel()
            session.callback.onScore(session.score)
            if (success) {
                session.callback.onComplete()
            }
        }
    }

    // Accepts the link without acting on it.
    class ReceiveHandler : (Scope.Link) -> Unit {
        override fun invoke(link: Scope.Link) {
        }
    }

    private fun encode(data: ByteArray) = Base64.encodeToString(data, Base64.NO_WRAP)

    /**
     * Sends one message as a binary frame of UTF-8 JSON; every message waits for its ack. Once the
     * server has answered (result or error) it closes, so nothing more is sent or awaited; nor after
     * the session has stopped (the capture's threads and the stop meet here, in onStart and onStop).
     */
    @Synchronized
    private fun send(type: String, body: JSONObject = JSONObject()) {
        val socket = client ?: return
        if (answered) return
        body.put("type", type).put("seq", sequence++)
        if (this::ackTimer.isInitialized) ackTimer.cancel()
        ackTimer = object : TimerTask() {
            override fun run() = callback.onError(NetworkException(context, "No acknowledgement from the server"))
        }
        timer.schedule(ackTimer, channel.connectTimeoutSeconds * 1000L)
        socket.send(body.toString().toByteArray())
    }

    /**
     * Opens the socket and starts the session for its token, with the device's public key when its
     * frames are signed; OkHttp holds the message until the socket is open.
     */
    @Synchronized
    override fun onStart() {
        if (answered) return
        val socket = ClientFactory.createClient(serverUrl, channel)
        socket.start(SocketSession(SocketListener(this)))
        client = socket
        val body = JSONObject().put("token", token)
        publicKey?.let { body.put("key", encode(it)) }
        send("start", body)
    }

    override fun onImageCaptured(data: ByteArray, timestamp: Long?, sensorSamples: List<SensorSample>?, cropRect: RectF?, previewRect: RectF?, tag: String?, videoCodec: VideoCodec, frameType: FrameType, isFinal: Boolean) {
        val body = JSONObject().put("time", timestamp).put("codec", videoCodec.name)
            .put("frameType", frameType.toString()).put("final", isFinal).put("data", encode(data))
            .put("tag", tag)
        // A frame the device key cannot sign ends the session in an unexpected error.
        val signature = try {
            signer?.invoke(data)
        } catch (e: Exception) {
            return FailureHandler(this)(e)
        }
        signature?.let { body.put("sig", encode(it)) }
        send("frame", body)
    }

    // Synchronized with onStart, so a session stopped while its socket opens stops an opened socket,
    // and one stopped before it opens none.
    @Synchronized
    override fun onStop() {
        answered = true
        timer.cancel()
        client?.stop("Session ended")
        client = null
    }

    override fun onError(message: String?) = send("error", JSONObject().put("message", message))

    override fun onConfig(slot: Slot) = send("slot", JSONObject().put("slot", slot.toString()))

    override fun onQuality(qualityFrame: QualityFrame) = send("quality", JSONObject().put("frame", qualityFrame.toString()))

    override fun onEvent(renderEntry: RenderEntry) {
        val body = JSONObject()
        ReportWriter.dispatch(arrayOf<Any?>(body, renderEntry), 1, 0, 0)
        send("lux", body)
    }

    override fun onLog(logRecord: LogRecord) = send("log", JSONObject().put("tag", logRecord.tag).put("level", logRecord.level.asLogLevel().name))

    override fun onReport(jsonObject: JSONObject) = send("telemetry", JSONObject().put("data", jsonObject))

    override fun onResults(livenessConfig: LivenessConfig) = send("config", JSONObject().put("config", livenessConfig.toString()))

    override fun onProgress(orientation: Int, lensFacing: LensFacing?) = send("camera", JSONObject().put("orientation", orientation).put("lens", lensFacing?.toString()))

    override fun onComplete() = send("end")

    override fun onCode(code: Int) = send("code", JSONObject().put("code", code))

    override fun onResult(passResult: PassResult) = send("result", JSONObject().put("pass", passResult.label == "Passed").put("code", passResult.code))

    // The motion and guidance samples go as the SettingsMessage protobuf, Base64.
    override fun onEvent(event: Callbacks.Event) = send("motion", JSONObject().put("data", encode(event.asSettings().toByteArray())))

    /**
     * One server message: the session's configuration, an ack with the progress so far, the result, or
     * an error; one that cannot be read is an unexpected error.
     */
    private fun receive(text: String) = try {
        read(JSONObject(text))
    } catch (e: Exception) {
        ErrorHandler(this)(e)
    }

    private fun read(message: JSONObject) {
        val link = Scope.Link(Codec.JsonData(message.optJSONObject("data") ?: JSONObject()), message.optInt("seq", -1))
        when (message.optString("type")) {
            "config" -> ReadHandler(this).invoke(link)
            "ack" -> {
                score = message.optDouble("progress", score)
                AckHandler(this, false).invoke(link)
            }
            "result" -> {
                answered = true
                if (message.optBoolean("pass")) {
                    score = 1.0
                    AckHandler(this, true).invoke(link)
                } else {
                    if (this::ackTimer.isInitialized) ackTimer.cancel()
                    callback.onCancel(message.optString("reason"))
                }
            }
            "error" -> {
                answered = true
                if (this::ackTimer.isInitialized) ackTimer.cancel()
                callback.onError(ServerException(context, message.optString("message")))
            }
            else -> StatusReference(this).invoke(message.optString("status"))
        }
    }

    companion object {
        @JvmStatic
        fun tagOf(owner: NetworkContext): Context = owner.context

        @JvmStatic
        fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            // The callback that hears of the socket and of the server's answers.
            11 -> (args[0] as NetworkContext).callback
            12 -> (args[0] as NetworkContext).controller
            13 -> (args[0] as NetworkContext).receive(args[1] as String)
            4 -> (args[0] as NetworkContext).receive(String(args[1] as ByteArray))
            // The log tag.
            else -> "NetworkContext"
        }
    }
}
