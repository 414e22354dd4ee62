/*
 * Robolectric tests that run the SDK's capture screens end to end against a local backend. Each
 * screen is built from the intent the SDK started, its button is tapped, and the backend session
 * is read to see what arrived. Pictures come from files named in the renrirex.camera.back and
 * renrirex.camera.front properties, and the backend records each upload under its side as width x
 * height. One test walks front, back, selfie and confirm to a decision. The other shows a server
 * error in a dialog.
 */
package vn.renrirex.ekyc.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.camera.core.FileCamera
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import vn.renrirex.R
import vn.renrirex.ekyc.RecordingHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.jpegFile
import vn.renrirex.ekyc.startBackend
import vn.renrirex.ekyc.waitUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureScreensTest {
    private lateinit var server: BackendServer
    private lateinit var host: Activity
    /**
     * JUnit builds a new test object per test, so each test gets its own recording handler.
     */
    private val handler = RecordingHandler()

    @Before
    fun setUp() {
        server = startBackend()
        FileCamera.reset()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("renrirex.camera.back")
        System.clearProperty("renrirex.camera.front")
    }

    /** Opens the screen the SDK started, taps [button] and waits until the screen closes or shows a dialog. */
    private fun runScreen(intent: Intent, button: Int): Activity {
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        screen.findViewById<Button>(button)!!.performClick()
        // Two ways to stop waiting: the screen finishes after an accepted upload, or an
        // AlertDialog appears when the server answers with an error.
        waitUntil { screen.isFinishing || ShadowDialog.getLatestDialog() is AlertDialog }
        return screen
    }

    @Test
    fun screensSendTheCameraPicturesAndTheConfirmScreenDeliversTheDecision() {
        // Two comma-separated back pictures: the front screen gets 640x400 and the back screen
        // 640x404, so the two uploads can be told apart in the session.
        System.setProperty("renrirex.camera.back", "${jpegFile(640, 400)},${jpegFile(640, 404)}")
        System.setProperty("renrirex.camera.front", jpegFile(480, 640).path)
        RenrirexSDK(host).startFullEKYC("screens", handler)

        val front = runScreen(shadowOf(host).nextStartedActivity, R.id.camera_capture)
        assertTrue(front.isFinishing)
        assertEquals("640x400", server.session("screens")["FRONT"])
        runScreen(shadowOf(host).nextStartedActivity, R.id.camera_capture)
        assertEquals("640x404", server.session("screens")["BACK"])

        val selfie = shadowOf(host).nextStartedActivity
        assertEquals(CameraXSelfieActivity::class.java.name, selfie.component!!.className)
        runScreen(selfie, R.id.camera_capture)
        assertEquals("480x640", server.session("screens")["PORTRAIT"])

        // After the selfie the flow opens the confirm screen, and tapping its button delivers the
        // decision to the handler.
        val confirm = shadowOf(host).nextStartedActivity
        assertEquals(ConfirmActivity::class.java.name, confirm.component!!.className)
        runScreen(confirm, R.id.confirm_button)
        assertEquals("approved", handler.result!!.decision)
    }

    @Test
    fun serversErrorAnswerShowsItsMessageOnTheScreen() {
        // A 120x80 card picture, which the backend answers with its too-small error.
        System.setProperty("renrirex.camera.back", jpegFile(120, 80).path)
        RenrirexSDK(host).startFullEKYC("small", handler)

        val screen = runScreen(shadowOf(host).nextStartedActivity, R.id.camera_capture)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("The picture of the card is too small.", dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        // An error answer leaves the screen open rather than finishing it.
        assertTrue(!screen.isFinishing)
    }
}
