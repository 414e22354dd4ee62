/*
 * Adapts a FaceDetectionStats owner to SessionHandler. Start, resume and pause only read owner
 * properties and discard them. Transition forwards its two points to the owner's primaryState and
 * secondaryState.
 */
package app.camera

import app.camera2.SessionHandler
import app.geometry.Point3D
import app.source.FaceDetectionStats

// The property reads below are kept only for the work their getters do.
class CaptureController(
    @JvmField val owner: FaceDetectionStats
) : SessionHandler {

    override fun start() {
        @Suppress("UNUSED_VARIABLE")
        val holder = owner.config

        @Suppress("UNUSED_VARIABLE")
        val flag = holder.flag
    }

    /**
     * c is emitted before p, and each emit suspends this call, so p is never sent if the first
     * emit throws or is cancelled.
     */
    override suspend fun transition(c: Point3D, p: Point3D) {
        owner.primaryState.emit(c)
        owner.secondaryState.emit(p)
    }

    override fun resume() {
        @Suppress("UNUSED_VARIABLE")
        val counter = owner.extra

        @Suppress("UNUSED_VARIABLE")
        val div = counter.divisor
    }

    override fun pause() {
        @Suppress("UNUSED_VARIABLE")
        val completion = owner.option

        @Suppress("UNUSED_VARIABLE")
        val done1 = completion.done

        // Reads owner.extra afresh, so its getter runs on every pause.
        @Suppress("UNUSED_VARIABLE")
        val counter = owner.extra

        @Suppress("UNUSED_VARIABLE")
        val count = counter.count
    }
}
