/*
 * Runs FaceFinder with the real FaceLocatorImpl and a fake SessionHandler that records the order
 * of its calls and the first point passed to each transition. The faces come from a text file
 * named by the renrirex.faces property: its first line, a dash, goes with the first frame, which
 * finds no face, and its second line gives the box for the second frame.
 */
package app.flow2

import android.graphics.Bitmap
import app.camera2.SessionHandler
import app.face.FaceLocatorImpl
import app.geometry.Point3D
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceFinderTest {
    private class Session : SessionHandler {
        val calls = mutableListOf<String>()
        /**
         * First argument of each transition; its slot numbers show which frame's timing was
         * passed.
         */
        val timings = mutableListOf<Point3D>()
        override fun start() { calls += "start" }
        override fun pause() { calls += "pause" }
        override fun resume() { calls += "resume" }
        override suspend fun transition(first: Point3D, second: Point3D) {
            calls += "transition"
            timings += first
        }
    }

    @After
    fun clearFaces() {
        // Cleared so later tests do not read this test's face file.
        System.clearProperty("renrirex.faces")
    }

    /**
     * Each camera frame goes through the face finder; a face found starts the session's handler,
     * and every frame's detection time joins the timing the handler is given.
     */
    @Test
    fun findsTheFaceOfEachFrameAndTimesIt() = runBlocking {
        val faces = File.createTempFile("faces", ".txt").apply { deleteOnExit() }
        faces.writeText("-\n220 140 420 340 0 0 0\n")
        System.setProperty("renrirex.faces", faces.path)
        val session = Session()
        val loader = FaceFinder(session, FaceLocatorImpl())
        val frame = { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888) }

        assertNull(loader.processBitmap(frame()))
        // The box runs from 220 to 420 and from 140 to 340, 200 pixels each way, and the
        // confidence is expected to be 200 over the frame height of 480, about 0.4167.
        assertEquals(200.0 / 480, loader.processBitmap(frame())!!.confidence, 1e-4)
        // Every frame ends in a transition, and start appears only after the second frame, the one
        // with a face.
        assertEquals(listOf("pause", "resume", "transition", "resume", "start", "transition"), session.calls)
        // One timing per frame, in frame order: slots 0 and 1.
        assertEquals(listOf(0, 1), session.timings.map { it.slot })
    }
}
