/*
 * Builds a session graph whose front camera is fed a generated PNG named by the
 * renrirex.camera.front system property, then checks that emitting a preview surface starts NV21
 * frames on the API's cameraFrames flow and in latestFrame. The job field is the parent handed to
 * the session factory, so cancelling it ends whatever the session launched, and the test relies on
 * that to stop the frames. tearDown repeats the cancel and clears the property so the picture path
 * does not reach later tests.
 */
package app.flow2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import androidx.camera.core.FileCamera
import app.camera3.Nv21Frame
import app.capture.EventListener
import app.capture.mapBlurMode
import app.session.SessionController
import app.session.SessionFactory
import com.jallelor.sdk.api.JalleLor
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraFramesTest {
    /**
     * Parent of everything the session starts; cancelling it is how the test stops the frame
     * stream.
     */
    private val job = Job()

    @After
    fun tearDown() {
        job.cancel()
        System.clearProperty("renrirex.camera.front")
    }

    /**
     * The session's camera side (its loader) starts on the screen's preview surface: the front
     * picture comes out on cameraFrames as NV21 frames of the picture's size, the latest one also
     * in latestFrame; the end of the session's job stops them.
     */
    @Test
    fun previewSurfaceStartsFramesOfTheFrontPicture() = runBlocking {
        // A 64x48 bitmap filled with red and stored as lossless PNG gives every frame a known size
        // and colour to check.
        val picture = File.createTempFile("front", ".png").apply { deleteOnExit() }
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        FileCamera.reset()
        System.setProperty("renrirex.camera.front", picture.path)
        val graph = SessionFactory(RuntimeEnvironment.getApplication()).createGraph(
            "token", UUID.randomUUID(), JalleLor.g_2().mapBlurMode(), EventListener {}, job,
        ) as SessionController
        // Read only for its effect; the value is not used.
        graph.sessionCamera
        val api = graph.api

        val frames = withTimeout(5000) {
            // Started undispatched so the collector is already on cameraFrames before the surface
            // goes out; take(3) ends the collection after three frames.
            val frames = async(start = CoroutineStart.UNDISPATCHED) { api.cameraFrames.take(3).toList() }
            // Waits until something collects surfaceEvents, so the surface emitted next reaches a
            // collector.
            api.surfaceEvents.subscriptionCount.first { it > 0 }
            api.surfaceEvents.emit(SurfaceTexture(false))
            frames.await()
        }
        frames.forEach {
            it as Nv21Frame
            assertEquals(64, it.width)
            assertEquals(48, it.height)
            // NV21 is a full Y plane plus interleaved VU at quarter resolution: 3072 luma bytes
            // plus 1536 chroma bytes make 4608.
            assertEquals(64 * 48 * 3 / 2, it.data.size)
        }
        // Red: luma 82, V 240, U 90.
        val frame = frames.last() as Nv21Frame
        assertEquals(82, frame.data[0].toInt() and 0xff)
        // Index 64*48 is the first byte after the Y plane, which in NV21 is V; the byte after it
        // is U.
        assertEquals(240, frame.data[64 * 48].toInt() and 0xff)
        assertEquals(90, frame.data[64 * 48 + 1].toInt() and 0xff)
        assertTrue(api.latestFrame.value is Nv21Frame && (api.latestFrame.value as Nv21Frame).width == 64)

        job.cancel()
        // The short delay lets the cancelled session wind down; a 300 ms wait that then sees no
        // frame makes first() time out and gives null.
        delay(100)
        val after = withTimeoutOrNull(300) { api.cameraFrames.first() }
        assertEquals(null, after)
    }
}
