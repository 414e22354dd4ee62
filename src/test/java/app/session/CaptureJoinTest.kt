package app.session

import android.os.Looper
import app.camera3.Nv21Frame
import app.camera3.Orientation
import app.capture.EventListener
import app.capture.mapBlurMode
import app.codec2.ConfigParser
import app.flow.ActivityNavigation
import app.flow2.SessionCamera
import app.flow2.FlowHolder
import app.frame.UiCommand
import app.frame.UiState
import app.model.Profile
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import device.keystore.DeviceKeyStore
import com.jallelor.sdk.api.JalleLor
import android.view.Surface
import com.jallelor.sdk.core.throws_.for_
import com.jallelor.sdk.core.throws_.if_
import org.robolectric.shadows.ShadowDisplay
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.liveness.LivenessServer

/** A started session's capture: the graph's AppComponent opens the screen and guides by each frame. */
@RunWith(RobolectricTestRunner::class)
class CaptureJoinTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LivenessServer({ JSONObject().put("assurance_type", "liveness") }, 3).start()
    private var session: JalleLor.Session? = null

    init {
        DeviceKeyStore.install()
    }

    private val scope = CoroutineScope(Dispatchers.Default)
    private val graphJob = Job()

    @After
    fun stop() {
        session?.cancel()
        server.close()
        scope.cancel()
        graphJob.cancel()
        System.clearProperty("renrirex.faces")
    }

    private fun <T> await(what: () -> T?): T? {
        val until = System.currentTimeMillis() + 10000
        var value = what()
        while (value == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            value = what()
        }
        return value
    }

    /** Once the server has sent the token's configuration, the capture screen opens in the display's orientation. */
    @Test
    fun aConfiguredSessionOpensTheCaptureScreen() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90)
        session = JalleLor.createSession(app, server.url, "t1", JalleLor.g_2()).apply { start() }
        val started = await { shadowOf(app).nextStartedActivity }
        assertEquals(if_::class.java.name, started!!.component!!.className)
    }

    /** The capture screen opens the session's camera (its FlowHolder.Camera): one camera per capture. */
    @Test
    fun theCaptureScreenOpensTheSessionsCamera() {
        val graph = SessionFactory(app).createGraph("t1", UUID.randomUUID(), JalleLor.g_2().mapBlurMode(), EventListener {}, graphJob)
        val profile = ConfigParser.dispatch(arrayOf(ConfigParser, app, (graph as SessionController).getSettingsStore(),
            JSONObject().put("assurance_type", "liveness")), 3, 0, 0) as Profile
        (graph.createSession(graph, profile, AppComponent.FrontCamera) as AppComponent).start(MutableSharedFlow())
        val screen = Robolectric.buildActivity(for_::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertSame(FlowHolder.camera((graph.sessionCamera as SessionCamera).holder), screen.previewTarget)
    }

    /**
     * Each camera frame goes through the face finder to the guidance the screen prompts: no face, a
     * well-placed face (the countdown's get-ready), one too high (move down), one too low (move up).
     */
    @Test
    fun cameraFramesBecomeTheScreensPrompts() = runBlocking {
        val faces = File.createTempFile("faces", ".txt").apply { deleteOnExit() }
        // The frames' bitmaps are 320x240; a lost face between two found ones restarts the smoothing.
        faces.writeText("110 70 210 170 0 0 0\n-\n110 10 210 110 0 0 0\n-\n110 130 210 230 0 0 0\n")
        System.setProperty("renrirex.faces", faces.path)
        val graph = SessionFactory(app).createGraph("t1", UUID.randomUUID(), JalleLor.g_2().mapBlurMode(), EventListener {}, graphJob)
        val profile = ConfigParser.dispatch(arrayOf(ConfigParser, app, (graph as SessionController).getSettingsStore(),
            JSONObject().put("assurance_type", "liveness")), 3, 0, 0) as Profile
        val prompts = CopyOnWriteArrayList<String>()
        scope.launch {
            graph.api.uiStates.collect { state ->
                (state as? UiState.UpdateUi)?.updates.orEmpty().filterIsInstance<UiCommand.ViewCommand.ViewConfigCommand>()
                    .mapNotNull { it.prompt }.forEach { prompts += app.getString(it.text) }
            }
        }
        (graph.createSession(graph, profile, AppComponent.FrontCamera) as AppComponent).start(MutableSharedFlow())
        // What the screen does once it is open: it starts its model and reports its orientation.
        ActivityNavigation.navigator!!.start()
        graph.api.targetState.value = Orientation.PORTRAIT
        await { graph.api.cameraFrames.subscriptionCount.value.takeIf { it > 0 } }

        val expected = listOf("Put your face in the oval", "Get ready", "Put your face in the oval", "Move down",
            "Put your face in the oval", "Move up")
        for (shown in 2..expected.size) {
            graph.api.cameraFrames.emit(Nv21Frame(640, 480, ByteArray(640 * 480 * 3 / 2)))
            await { prompts.takeIf { it.size >= shown } }
        }
        assertEquals(expected, prompts.toList())
    }
}
