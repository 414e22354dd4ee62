/*
 * Locates faces in bitmaps one call at a time while driving a session handler and a frame timer
 * around each call. The constructor pauses the source. Each processBitmap call, under a mutex,
 * resumes both, locates a face, starts the source when one is found, then has prepare feed two
 * timer stats points into the source's transition.
 */
package app.flow2

import android.graphics.Bitmap
import app.camera2.SessionHandler
import app.face.FaceLocator
import app.face.FaceLocatorImpl
import app.frame.BitmapProcessor
import app.geometry.Point3D
import app.imaging.FrameTimer
import face.Face
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FaceFinder(
    private val source: SessionHandler,
    decoder: FaceLocatorImpl
) : BitmapProcessor {

    private val decoder: FaceLocator = decoder
    private val cache = FrameTimer()
    private val lock = Mutex()

    init { source.pause() }

    override suspend fun processBitmap(bitmap: Bitmap): Face? {
        // The mutex serializes calls, so the resume, start and transition steps of concurrent
        // callers never interleave.
        lock.withLock {
            cache.resume()
            source.resume()

            val face = decoder.locate(bitmap)
            // With a null face the source stays resumed but not started, and prepare still runs.
            if (face != null) {
                source.start()
            }

            prepare()
            return face
        }
    }

    /** SessionLockContinuation's entry into processBitmap: a resumed frame carries the face found. */
    internal fun resumeLoad(result: Bitmap?, continuation: Continuation<Any?>): Any? {
        if (continuation is SessionLockContinuation && continuation.resumeLabel < 0) {
            // Clears the sign bit set on the label, then returns the stored result or rethrows its
            // failure.
            continuation.resumeLabel -= Int.MIN_VALUE
            return (continuation.value as Result<*>).getOrThrow()
        }
        // Otherwise runs processBitmap on the given continuation; a null bitmap throws here.
        return suspend { processBitmap(result!!) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun prepare() {
        cache.start()
        cache.pause()
        // dispatch case 1 gives the interval stats, the default case the frame-rate stats.
        source.transition(FrameTimer.dispatch(arrayOf(cache), 0, 1, 0) as Point3D, FrameTimer.dispatch(arrayOf(cache), 0, 0, 0) as Point3D)
    }
}
