/*
 * Starts the strict liveness screen through RenrirexSDK with a local backend and a local liveness
 * server, and taps its start button. nextSession waits for ProovSessionHolder to hold a new
 * session. playCamera then feeds that session's graph a preview size and frames until a verdict is
 * set. One test checks that the session carries the backend's token and that its result reaches
 * the handler with the screen as callback. The other checks the failure dialogs and the retry
 * limit.
 */
package vn.renrirex.ekyc.jallelor

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.util.Size
import android.widget.TextView
import app.camera3.CameraFrame
import app.capture.ProovSessionHolder
import app.graph.AppGraph
import backend.BackendServer
import com.jallelor.sdk.api.JalleLor
import device.keystore.DeviceKeyStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.liveness.LivenessServer
import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKCallback
import vn.renrirex.ekyc.RenrirexStrictLivenessHandler
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.startBackend
import vn.renrirex.ekyc.waitUntil

/**
 * The strict liveness screen with its JalleLor session, against the backend and liveness server
 * stand-ins; the test plays only the camera (the capture screen's part).
 */
@RunWith(RobolectricTestRunner::class)
class JalleLorFaceVerificationActivityTest {
    private lateinit var backend: BackendServer
    /**
     * Started when the test object is built, so its URL exists before setUp. A test may swap in
     * another server, and tearDown closes whichever one is current.
     */
    private var liveness = LivenessServer().start()
    private val handler = RecordingStrictHandler()

    @Before
    fun setUp() {
        DeviceKeyStore.install()
        backend = startBackend()
        // The screen's session takes its base URL from this property.
        System.setProperty("jallelor.url", liveness.url)
        // The backend stores the strict token for session j1, which the test compares with the
        // session's token.
        RenrirexSDK.session = "j1"
    }

    @After
    fun tearDown() {
        System.clearProperty("jallelor.url")
        liveness.close()
        backend.stop()
    }

    /** Opens the strict liveness screen as the flow does, and taps its start button. */
    private fun startOnScreen(): JalleLorFaceVerificationActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RenrirexSDK(host).startJalleLorForResult(handler)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(JalleLorFaceVerificationActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.btnJalleLorStart)!!.performClick()
        return screen
    }

    /** The next session the screen starts. */
    private fun nextSession(previous: JalleLor.Session?): JalleLor.Session {
        // Compares with the previous session so that one left in the static holder by an earlier
        // test or attempt is not taken for the new one.
        waitUntil { ProovSessionHolder.session.let { it != null && it != previous } }
        return ProovSessionHolder.session!!
    }

    /**
     * Plays the camera, which the capture screen runs on a device: once the session's own exchange with
     * the liveness server stand-in has its configuration, gives the session's graph a preview size and
     * frames until the session has its verdict.
     */
    private fun playCamera(session: JalleLor.Session) {
        // graph is private, hence reflection.
        val graph = session.javaClass.getDeclaredField("graph").apply { isAccessible = true }
        waitUntil { graph.get(session) != null }
        val api = (graph.get(session) as AppGraph).api
        // The session's graph is given a 640x480 preview size before any frames are sent.
        api.previewSizeState.value = Size(640, 480)
        runBlocking {
            // at a camera's pace, until the session has its verdict
            var i = 0L
            // Bounded at 100 frames, about 10 seconds at 100 ms each.
            while (ProovSessionHolder.resultState.value?.state?.a() != true && i < 100) {
                // ++i numbers frames from 1, and each frame's timestamp is its number.
                api.cameraFrames.emit(Frame(++i))
                delay(100)
            }
        }
    }

    /**
     * A frame without pixels: no bitmap or preview, just three bytes ending with the low byte of
     * its timestamp, so consecutive frames differ.
     */
    private class Frame(private val time: Long) : CameraFrame {
        override fun getTimestamp() = time
        override fun getBitmap(downscaling: Int): Bitmap? = null
        override fun getBytes(format: Int) = byteArrayOf(1, 2, time.toByte())
        override fun getPreview(): Bitmap? = null
    }

    /**
     * Only a dialog still on screen counts, since the latest dialog may already have been
     * dismissed.
     */
    private fun dialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    private fun dialogMessage() = dialog()!!.findViewById<TextView>(R.id.dialog_message)!!.text.toString()

    @Test
    fun startFetchesTheTokenAndTheServersResultReachesTheHandler() {
        val previous = ProovSessionHolder.session
        val screen = startOnScreen()
        // A dialog is already showing right after start.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val session = nextSession(previous)
        assertEquals(backend.session("j1")["strict_token"], session.token)
        assertEquals(liveness.url, session.baseUrl)

        // Waits for the progressDialog fragment before the camera is played.
        waitUntil { screen.supportFragmentManager.findFragmentByTag("progressDialog") != null }
        playCamera(session)
        waitUntil { handler.processed != null }
        assertEquals(session.token, handler.processed)
        // The screen itself is the callback handed to process.
        assertTrue(handler.callback === screen)
    }

    @Test
    fun aFailureShowsItsReasonAndOffersARetryUntilTheThird() {
        // A server that judges every capture too dark.
        liveness.close()
        // The new server has its own URL, so the property is set again.
        liveness = LivenessServer(reason = "too_dark").start()
        System.setProperty("jallelor.url", liveness.url)
        var session = ProovSessionHolder.session
        val screen = startOnScreen()
        val tokens = mutableListOf<String>()
        // Each attempt runs on a new session with its own token. Attempts one and two show the
        // too-dark reason, and their button starts the next session. The third shows
        // too-many-attempts, and its button closes the screen.
        for (attempt in 1..3) {
            session = nextSession(session)
            tokens += session.token
            playCamera(session)
            waitUntil { dialog() != null }
            if (attempt < 3) {
                assertEquals(KLPLanguageManager.get("liveness_error_too_dark"), dialogMessage())
            } else {
                assertEquals(KLPLanguageManager.get("liveness_error_too_many_attempts"), dialogMessage())
            }
            dialog()!!.findViewById<TextView>(R.id.dialog_button)!!.performClick()
        }
        // validateOnFail received every attempt's token, in order, one per failure.
        assertEquals(tokens, handler.failed)
        assertTrue(screen.isFinishing)
    }

    /**
     * Records what the screen hands over: the token and callback on success, and each failed
     * token.
     */
    class RecordingStrictHandler : RenrirexStrictLivenessHandler() {
        var processed: String? = null
        var callback: RenrirexSDKCallback? = null
        val failed = mutableListOf<String>()

        override fun process(token: String, callback: RenrirexSDKCallback) {
            processed = token
            this.callback = callback
        }

        override fun validateOnFail(token: String) {
            failed += token
        }

        override fun onExpired() {}
    }
}
