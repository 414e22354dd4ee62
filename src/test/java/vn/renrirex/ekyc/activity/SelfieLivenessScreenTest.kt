/*
 * Robolectric tests of the active liveness selfie screen. faces writes a script of detected faces,
 * one line per frame, to the file named by renrirex.faces, while the front camera serves a 480x640
 * picture. runSelfie starts liveness through the SDK and records each text the message view shows.
 * It pumps the main looper until the screen finishes or its step limit runs out. The tests check
 * the order of instructions, the progress view, and whether expiry or the confirm action happened.
 * They also check whether a portrait reached the backend session.
 */
package vn.renrirex.ekyc.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.camera.core.FileCamera
import androidx.core.widget.doAfterTextChanged
import backend.BackendServer
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import vn.renrirex.R
import vn.renrirex.ekyc.LivenessCaptureHandler
import vn.renrirex.ekyc.RenrirexHandler
import vn.renrirex.ekyc.RenrirexRawDataProcessor
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.jpegFile
import vn.renrirex.ekyc.startBackend
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.views.RenrirexLivenessProgressView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelfieLivenessScreenTest {
    private lateinit var server: BackendServer
    private lateinit var host: Activity
    /**
     * Set by the handler's onExpired and by the first lambda given to LivenessCaptureHandler; new
     * per test because JUnit makes a new test object.
     */
    private var expired = false
    private var confirmed = false

    @Before
    fun setUp() {
        server = startBackend()
        // Active liveness is chosen, which asks for the come-close and turn steps the tests check.
        RenrirexSDK.config.livenessVersion = Common.LIVENESS_VERSION.ACTIVE.version
        RenrirexSDK.session = "selfie"
        FileCamera.reset()
        System.setProperty("renrirex.camera.front", jpegFile(480, 640).path)
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("renrirex.camera.front")
        System.clearProperty("renrirex.faces")
    }

    /** Faces per frame of a 480x640 picture: a small face, then a close one, then the [turns] (head angle Y). */
    private fun faces(vararg turns: Int) {
        // Four box numbers, then three angles with the middle one taking the turn through %d; the
        // close box covers far more of the frame than the small one.
        val small = "190 270 290 370 0 0 0"
        val close = "100 140 380 540 0 %d 0"
        // Three small frames, eight close straight frames, then one close frame per turn. For
        // example, faces(40, -40) writes 13 lines.
        val lines = List(3) { small } + List(8) { close.format(0) } + turns.map { close.format(it) }
        System.setProperty("renrirex.faces", File.createTempFile("faces", ".txt").apply {
            writeText(lines.joinToString("\n")); deleteOnExit()
        }.path)
    }

    /** Opens the selfie screen the SDK starts and lets its frames run; returns the messages it showed, in order. */
    private fun runSelfie(): Pair<Activity, List<String>> {
        val handler = object : RenrirexHandler() {
            override fun onExpired() {
                expired = true
            }
        }
        val sdk = RenrirexSDK(host)
        // The session "selfie" goes to the capture handler, which uploads the face there; the
        // first lambda marks that the flow confirmed.
        sdk.startLivenessForResult("", LivenessCaptureHandler(handler, RenrirexRawDataProcessor(), sdk, "selfie", { confirmed = true }, {}))
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(CameraXSelfieActivity::class.java, intent).setup().get()
        val messages = mutableListOf<String>()
        // The listener is added after setup, so only texts set while frames run are recorded, each
        // change once, in order.
        screen.findViewById<TextView>(R.id.camera_message)!!.doAfterTextChanged { messages += it.toString() }
        // At most 150 steps of 200 ms, 30 seconds of looper time.
        repeat(150) {
            if (screen.isFinishing) return screen to messages
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
        return screen to messages
    }

    @Test
    fun faceComingCloserThenTurningPassesEachActionInOrderAndSendsTheFace() {
        faces(40, -40)
        val (screen, messages) = runSelfie()

        // In active liveness the capture button is hidden; the steps advance from frames alone.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.camera_capture)!!.visibility)
        assertEquals(
            listOf("liveness_come_close", "liveness_turn_left", "liveness_turn_right", "liveness_verified").map(KLPLanguageManager::get),
            messages
        )
        val progress = screen.findViewById<RenrirexLivenessProgressView>(R.id.camera_liveness_progress)!!
        // currentPart is 3 once come close, turn left and turn right have all passed.
        assertEquals(3, ReflectionHelpers.getField<Int>(progress, "currentPart"))
        assertTrue(screen.isFinishing)
        assertTrue(confirmed)
        assertEquals("480x640", server.session("selfie")["PORTRAIT"])
    }

    @Test
    fun faceThatNeverTurnsRunsOutItsTimeAndReportsExpiry() {
        // A face that comes close but never turns passes come close, stalls on turn left and is
        // ended by the countdown.
        faces(0)
        val (screen, messages) = runSelfie()

        assertEquals(listOf("liveness_come_close", "liveness_turn_left", "liveness_expired").map(KLPLanguageManager::get), messages)
        assertTrue(expired)
        assertTrue(screen.isFinishing)
        assertFalse(confirmed)
        // An expired session uploads no portrait.
        assertEquals(null, server.session("selfie")["PORTRAIT"])
    }
}
