/*
 * Runs whole verification sessions under Robolectric against a local LivenessServer, with the test
 * feeding each session a 640x480 preview size and then a frame every 5 ms from a scheduled thread.
 * start() creates and starts a session through SessionFactory, reads its private graph field by
 * reflection once it is set, and collects every SessionEvent.Frame from the work's event bus into
 * a list. The tests then poll until() until the reported states end, and check the last state, the
 * frames sent and the store's state machine. Tear-down stops the frame thread first, then cancels
 * each session, the coroutine scope and the server.
 */
package app.session

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Size
import app.camera3.CameraFrame
import app.capture.FrameType
import app.capture.EventListener
import app.flow.ActivityNavigation
import app.flow2.SessionWork
import app.flow2.SessionImpl
import app.frame.UiCommand
import app.frame.UiState
import app.graph.AppGraph
import app.state.PageStore
import com.jallelor.sdk.api.JalleLor
import device.keystore.DeviceKeyStore
import events.SessionEvent
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import server.liveness.LivenessServer

/**
 * A session started as the SDK starts it, against the liveness server stand-in, with the test as
 * its camera: a preview size, then a frame every few milliseconds.
 */
@RunWith(RobolectricTestRunner::class)
class SessionSequenceTest {
    /**
     * Runs the collectors of the event bus and of the UI states; tearDown cancels it so no
     * collector outlives its test.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds only the latest server, because start() overwrites it, so tearDown closes just that
     * one; a test that starts two sessions closes the first server itself.
     */
    private var server: LivenessServer? = null

    @After
    fun tearDown() {
        // Stops the frame loop before the sessions are cancelled, so no more frames are emitted
        // during tear-down.
        loops.shutdownNow()
        // A session's capture runs on after its verdict until its caller cancels it.
        sessions.forEach { it.cancel() }
        scope.cancel()
        server?.close()
    }

    /**
     * Bundles what a test inspects: the session, the states its listener reported in order, the
     * session work, the frames seen on the bus, and the controller read from the graph field.
     */
    private class Run(val session: JalleLor.Session, val states: List<JalleLor.i_2>, val listener: SessionWork, val sent: List<SessionEvent.Frame>, val graph: SessionController)

    /**
     * Builds three dot-joined base64url parts without padding: the header {"alg":"none"}, the
     * claims JSON and the literal text 1.
     */
    private fun token(claims: JSONObject): String =
        listOf("{\"alg\":\"none\"}", claims.toString(), "1").joinToString(".") {
            Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray())
        }

    /**
     * Frame n has timestamp n, a 1x1 bitmap and bytes [1, 2, n as a byte], so n wraps past 127;
     * for example, frame 130 carries -126.
     */
    private fun frame(n: Int) = object : CameraFrame {
        override fun getTimestamp() = n.toLong()
        override fun getBitmap(downscaling: Int): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        override fun getBytes(format: Int) = byteArrayOf(1, 2, n.toByte())
        override fun getPreview(): Bitmap = getBitmap(1)
    }

    // The test's camera runs on a thread of its own.
    private val loops = Executors.newScheduledThreadPool(1)
    /**
     * Collects every session that start() created, so tearDown can cancel each one.
     */
    private val sessions = CopyOnWriteArrayList<JalleLor.Session>()

    /**
     * The first run starts at once, and each later run starts everyMs after the previous one ends;
     * with one pool thread, all loops share it. If a run throws, the executor suppresses every
     * later run of that block.
     */
    private fun loop(everyMs: Long, block: () -> Unit) {
        loops.scheduleWithFixedDelay(block, 0, everyMs, TimeUnit.MILLISECONDS)
    }

    /**
     * Polls every 5 ms and idles the main looper each time. On timeout it returns without failing,
     * so the assertion that follows reports the failure.
     */
    private fun until(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The capture screen's model runs on the main thread.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Starts a session for the claims; the camera starts once the session has its work, unless told not to. */
    private fun start(claims: JSONObject, framesToPass: Int = 3, camera: Boolean = true): Run {
        DeviceKeyStore.install()
        // framesToPass is how many frames this server wants before it reports a pass; the failure
        // test raises it above the token's frame count.
        val server = LivenessServer(framesToPass = framesToPass).start().also { server = it }
        val states = CopyOnWriteArrayList<JalleLor.i_2>()
        // The listener appends each reported state, so states.last() is always the most recent
        // one.
        val session = SessionFactory(RuntimeEnvironment.getApplication())
            .createSession(JalleLor.g_2(), server.url, token(claims), EventListener { states.add(it) })
        session.start()
        sessions += session
        // The session sets graph asynchronously after start(), so the field is polled until it is
        // non-null.
        val field = SessionImpl::class.java.getDeclaredField("graph").apply { isAccessible = true }
        until { field.get(session) != null }
        val graph = field.get(session) as SessionController
        // Throws ClassCastException if the work controller is of another type.
        val listener = graph.workController as SessionWork
        val sent = CopyOnWriteArrayList<SessionEvent.Frame>()
        // UNDISPATCHED runs the coroutine on this thread up to its first suspension, so collection
        // has begun before the camera plays.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            listener.store.eventBus.stream().collect { if (it is SessionEvent.Frame) sent.add(it) }
        }
        // With camera false, the test calls play() itself later, for example after the screen's
        // navigator has started.
        if (camera) play(graph)
        return Run(session, states, listener, sent, graph)
    }

    /** The camera's preview size, then its frames. */
    private fun play(graph: SessionController) {
        // The preview size is set before any frame is emitted.
        graph.api.previewSizeState.value = Size(640, 480)
        var n = 0
        // tryEmit's result is ignored, so a frame that cannot be emitted without suspending is not
        // retried.
        loop(5) { graph.api.cameraFrames.tryEmit(frame(++n)) }
    }

    /**
     * The flash_code "rgb" is what the test below expects to see flashed as red, green and blue.
     */
    private val genuinePresence = JSONObject().put("type", "verify").put("assurance_type", "genuine_presence")
        .put("flash_code", "rgb").put("gpa_parameters", JSONObject().put("pfc", 1).put("afc", 1).put("lfd", 80))

    /**
     * frc 3 matches the three frames, with only the last one final, that the liveness tests
     * expect.
     */
    private val liveness = JSONObject().put("type", "verify").put("assurance_type", "liveness")
        .put("lvn_parameters", JSONObject().put("frc", 3))

    @Test
    fun genuinePresenceFlashesTheTokensColoursAndTagsEachFrame() {
        // Cleared so the wait below sees the navigator set by this session, not one left over from
        // an earlier test.
        ActivityNavigation.navigator = null
        val run = start(genuinePresence, camera = false)
        // The capture screen's model, started as the screen starts it, hands each flash colour to the screen.
        val flashes = CopyOnWriteArrayList<Int>()
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            run.graph.api.uiStates.collect { state ->
                (state as? UiState.UpdateUi)?.updates.orEmpty().filterIsInstance<UiCommand.GpaCommand.GpaFlashWithColor>().forEach { flashes += it.color }
            }
        }
        until { ActivityNavigation.navigator != null }
        ActivityNavigation.navigator!!.start()
        play(run.graph)
        // Waits until the last reported state's a() returns true.
        until { run.states.lastOrNull()?.a() == true }
        assertEquals(JalleLor.i_2.h_2, run.states.last())
        // Black before and after the token's red, green and blue.
        val colours = run.sent.map { String(it.frame.payload!!) }.fold(listOf<String>()) { seen, c -> if (seen.lastOrNull() == c) seen else seen + c }
        assertEquals(listOf("#FF000000", "#FFFF0000", "#FF00FF00", "#FF0000FF", "#FF000000"), colours)
        assertEquals(listOf(Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.BLACK), flashes.fold(listOf<Int>()) { seen, c -> if (seen.lastOrNull() == c) seen else seen + c })
        // Exactly one frame is final, and it is the last one sent.
        assertTrue(run.sent.last().frame.isFinal)
        assertEquals(1, run.sent.count { it.frame.isFinal })
        assertEquals(PageStore.TransitionEvents.Verifying, run.listener.store.stateMachine.state)
    }

    @Test
    fun livenessSendsTheFramesItsParametersAskFor() {
        val run = start(liveness)
        until { run.states.lastOrNull()?.a() == true }
        assertEquals(JalleLor.i_2.h_2, run.states.last())
        assertEquals(listOf(false, false, true), run.sent.map { it.frame.isFinal })
        // Liveness frames carry no payload, unlike the colour-tagged frames of the flash test.
        assertTrue(run.sent.all { it.frame.payload == null })
        assertEquals(PageStore.TransitionEvents.Verifying, run.listener.store.stateMachine.state)
    }

    @Test
    fun withAnEncoderOfTheTokensCodecTheFramesGoThroughItToTheServer() {
        // The device's AVC encoder: each output is a marker byte and the frame's bytes.
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) }
        // MediaCodecList keeps the list it read first: another test's codecs could stay in it.
        ShadowMediaCodecList.reset()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()).build())
        // The encoder prefixes each output with byte 9; for example, camera bytes [1, 2, 3] go out
        // as [9, 1, 2, 3], which the assertion below checks at index 0.
        ShadowMediaCodec.addEncoder("c2.test.avc.encoder", ShadowMediaCodec.CodecConfig(16, 16) { input, output -> output.put(9.toByte()).put(input) })
        val run = start(liveness)
        until { run.states.lastOrNull()?.a() == true }
        assertEquals(JalleLor.i_2.h_2, run.states.last())
        // The encoder's frames, of the type it gives (this one marks none key), not the camera's as key frames.
        assertTrue(run.sent.all { it.frame.data[0] == 9.toByte() && it.frame.frameType == FrameType.DELTA })
        assertEquals(listOf(false, false, true), run.sent.map { it.frame.isFinal })
    }

    @Test
    fun aFailureTheServerReportsEndsInTheFailureStateWithItsReason() {
        // The server wants more frames than the token's parameters give: "incomplete", a reason the SDK does not name.
        val run = start(liveness, framesToPass = 5)
        until { run.states.lastOrNull()?.a() == true }
        // The cast throws if the last state is of another type.
        val failure = run.states.last() as JalleLor.i_2.e_2
        assertEquals(JalleLor.FailureReason.UNKNOWN, failure.b().a())
    }

    @Test
    fun aCancelEndsInCancelledBeforeTheCaptureAndDuringIt() {
        // The first half cancels before any frame, because no camera plays.
        val waiting = start(genuinePresence, camera = false)
        until { waiting.listener.store.stateMachine.state == PageStore.TransitionEvents.Cancelled }
        waiting.session.cancel()
        until { waiting.states.lastOrNull()?.a() == true }
        assertEquals(JalleLor.i_2.a_2, waiting.states.last())
        // Closed here because the second start() replaces the server field.
        server?.close()

        val capturing = start(genuinePresence)
        // Waiting for at least one sent frame puts the cancel during the capture.
        until { capturing.sent.isNotEmpty() }
        capturing.session.cancel()
        until { capturing.states.lastOrNull()?.a() == true }
        assertEquals(JalleLor.i_2.a_2, capturing.states.last())
        // After a cancel, the state machine rests in Transition, as it does in PageStoreTest.
        assertEquals(PageStore.TransitionEvents.Transition, capturing.listener.store.stateMachine.state)
    }
}
