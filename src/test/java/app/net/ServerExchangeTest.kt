package app.net

import android.util.Size
import app.camera2.IntVisitor
import app.camera3.CameraInfoProvider
import app.camera3.CameraType
import app.capture.FrameType
import app.capture.ProovSessionHolder
import app.capture.SignFunction
import app.codec.VideoCodec
import app.config.ServerConfig
import app.core.NetworkException
import app.core.UnexpectedErrorException
import app.device.DeviceSettingsStore
import app.flow2.CameraDebugInfo
import app.flow2.KeyStoreSigner
import app.flow2.StateDispatcher
import com.jallelor.sdk.api.JalleLor
import device.keystore.DeviceKeyStore
import face.Face
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.liveness.LivenessServer
import java.util.Base64
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The server exchange from app/net's entry (SessionFactory.create) against the liveness server
 * stand-in, with StateDispatcher posting the session's states. The camera pipeline is not joined
 * here: the test hands the frames in as the capture would.
 */
@RunWith(RobolectricTestRunner::class)
class ServerExchangeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val states = LinkedBlockingQueue<JalleLor.i_2>()
    private var scope = CoroutineScope(Dispatchers.Unconfined)
    private lateinit var signer: KeyStoreSigner
    private var exchange: NetworkContext? = null

    // The session the holder posts the states of; only its identity matters here.
    private class HeldSession(override val baseUrl: String, override val token: String) : JalleLor.Session {
        override val uuid: UUID = UUID.randomUUID()
        override val state: StateFlow<JalleLor.i_2> = MutableStateFlow(JalleLor.i_2.g_2)
        override val uiState: StateFlow<JalleLor.UIState> = MutableStateFlow(JalleLor.UIState.b_2)
        override fun start() {}
        override fun cancel() {}
    }

    @Before
    fun setUp() {
        DeviceKeyStore.install()
        signer = KeyStoreSigner(context, DeviceSettingsStore(context))
    }

    @After
    fun tearDown() = release()

    /**
     * Stops the exchange and ends the holder's session as its caller would (cancelled): the holder
     * may post a final state before it marks the session ended, so the next one could be refused.
     */
    private fun release() {
        exchange?.onStop()
        scope.cancel()
        ProovSessionHolder.onState(JalleLor.i_2.a_2)
        states.clear()
    }

    /** A token as the backend stand-in issues them: its claims are the session's configuration. */
    private fun token(): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val claims = JSONObject().put("type", "enrol").put("assurance_type", "liveness").put("session", "s1")
        return encoder.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." +
            encoder.encodeToString(claims.toString().toByteArray()) + ".n1"
    }

    private fun start(
        url: String,
        channel: ServerConfig.ConnectionSettings = ServerConfig.ConnectionSettings(),
        sign: (ByteArray) -> ByteArray = SignFunction(signer),
    ): NetworkContext {
        val session = HeldSession(url, token())
        scope = CoroutineScope(Dispatchers.Unconfined)
        runBlocking { ProovSessionHolder.runVerification(context, session) {} }
        scope.launch {
            ProovSessionHolder.resultState.collect {
                if (it?.session === session && it.state !is JalleLor.i_2.g_2) states.add(it.state)
            }
        }
        val network = SessionFactory().create(
            context, DeviceSettingsStore(context), url, session.token, channel,
            IntVisitor { }, StateDispatcher()
        )
        network.controller = CameraDebugInfo(
            MutableStateFlow<CameraInfoProvider?>(null), MutableStateFlow<Size?>(null), MutableStateFlow(null),
            MutableStateFlow<CameraType?>(null), MutableStateFlow(null), MutableStateFlow(null), MutableStateFlow(null),
            MutableStateFlow(null), MutableStateFlow<Size?>(null), MutableStateFlow<String?>(null),
            MutableSharedFlow(), MutableSharedFlow<Face>(), MutableStateFlow(null), Job()
        )
        network.publicKey = signer.publicKey.encoded
        network.signer = sign
        network.onStart()
        exchange = network
        return network
    }

    private fun frames(network: NetworkContext, count: Int) {
        for (i in 1..count) {
            network.onImageCaptured("frame-$i".toByteArray(), i * 33L, null, null, null, null,
                VideoCodec.AVC, if (i == 1) FrameType.KEY else FrameType.DELTA, i == count)
        }
    }

    /** The states after the holder's own first one (g_2), up to the final one. */
    private fun statesUntilFinal(): List<JalleLor.i_2> {
        val seen = ArrayList<JalleLor.i_2>()
        while (true) {
            val state = states.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no final state after $seen")
            seen.add(state)
            if (state.a()) return seen
        }
    }

    @Test
    fun aCompleteSignedSequenceConnectsShowsTheProgressAndPasses() {
        LivenessServer(framesToPass = 3).start().use { server ->
            val network = start(server.url, ServerConfig.ConnectionSettings(emptyList(), 2))
            frames(network, 3)
            val seen = statesUntilFinal()
            assertEquals(JalleLor.i_2.b_2, seen.first())
            val progress = seen.filterIsInstance<JalleLor.i_2.f_2>().map { it.c() }
            assertTrue("progress $progress", progress.contains(1.0 / 3) && progress.last() == 1.0)
            assertEquals(JalleLor.i_2.h_2, seen.last())
            // The server has answered and closed: what the capture still reports awaits no ack.
            network.onComplete()
            assertEquals(null, states.poll(3, TimeUnit.SECONDS))
        }
    }

    @Test
    fun aWrongSequenceFailsWithTheServersReason() {
        // Frames signed by another key than the one the session announced.
        val other = java.security.KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        LivenessServer(framesToPass = 3).start().use { server ->
            frames(start(server.url, sign = { data ->
                java.security.Signature.getInstance("SHA256withECDSA").run { initSign(other.private); update(data); sign() }
            }), 3)
            val failure = statesUntilFinal().last() as JalleLor.i_2.e_2
            // StateDispatcher names the reasons of JalleLor.FailureReason; the stand-in's (bad_signature) is none of them.
            assertEquals(JalleLor.FailureReason.UNKNOWN, failure.b().a())
        }
    }

    @Test
    fun aFrameTheDeviceKeyCannotSignEndsInAnUnexpectedError() {
        LivenessServer().start().use { server ->
            val network = start(server.url, sign = { throw java.security.SignatureException("key gone") })
            assertEquals(JalleLor.i_2.b_2, states.poll(10, TimeUnit.SECONDS))
            // The start's ack first: a progress posted after the failure would stand in its place.
            assertTrue(states.poll(10, TimeUnit.SECONDS) is JalleLor.i_2.f_2)
            frames(network, 1)
            assertTrue(statesUntilFinal().last().let { it is JalleLor.i_2.d_2 && it.b() is UnexpectedErrorException })
        }
    }

    @Test
    fun noServerOrAClosedSocketEndsInTheNetworkError() {
        val url = LivenessServer().start().let { it.close(); it.url }
        start(url)
        assertTrue((statesUntilFinal().last() as JalleLor.i_2.d_2).b() is NetworkException)
        release()

        val server = LivenessServer().start()
        start(server.url)
        assertEquals(JalleLor.i_2.b_2, states.poll(10, TimeUnit.SECONDS))
        server.close()
        assertTrue((statesUntilFinal().last() as JalleLor.i_2.d_2).b() is NetworkException)
    }
}
