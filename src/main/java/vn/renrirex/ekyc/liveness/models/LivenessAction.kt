package vn.renrirex.ekyc.liveness.models

import android.os.SystemClock
import com.google.mlkit.vision.face.Face
import kotlin.math.abs
import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

/**
 * One step of the active liveness. The session hands it each frame's faces through [process]; the
 * action gets the session's time per action plus its own [extraMillis], counted from its first frame.
 */
abstract class LivenessAction {
    var TAG: String = "LivenessAction"
    var extraMillis: Long = 1000

    /** Face areas over frame areas of the latest frames of one face, oldest first. */
    val recentFaceSizes = ArrayList<Double>()
    var stableFrameCount = 0

    private var startMillis = -1L

    abstract fun individualProcess(session: LivenessSession, faces: List<InputFace>): LivenessActionStatus

    fun timeLimitMillis(): Long = LivenessSession.ACTION_MILLIS + extraMillis

    /** Milliseconds left of this action's time; its full time before its first frame. */
    fun remainingMillis(): Long =
        if (startMillis < 0) timeLimitMillis()
        else maxOf(0L, timeLimitMillis() - (SystemClock.elapsedRealtime() - startMillis))

    /** TIMEOUT once the time is up; a frame without exactly one face fails and clears the history. */
    fun process(session: LivenessSession, faces: List<InputFace>): LivenessActionStatus {
        if (startMillis < 0) {
            startMillis = SystemClock.elapsedRealtime()
        }
        if (remainingMillis() == 0L) {
            return LivenessActionStatus.TIMEOUT
        }
        if (faces.size != 1) {
            recentFaceSizes.clear()
            stableFrameCount = 0
            return LivenessActionStatus.FAILED
        }
        return individualProcess(session, faces)
    }

    /** Adds the face's size to the history; true once the history holds RECENT_FACE_COUNT frames. */
    fun isFacesReadyToProcess(faces: List<InputFace>): Boolean {
        if (faces.size != 1) {
            recentFaceSizes.clear()
            return false
        }
        val box = faces[0].face.boundingBox
        recentFaceSizes.add(
            (box.width() * box.height()).toDouble() / (faces[0].frameWidth * faces[0].frameHeight)
        )
        if (recentFaceSizes.size > RECENT_FACE_COUNT) {
            recentFaceSizes.removeAt(0)
        }
        return recentFaceSizes.size == RECENT_FACE_COUNT
    }

    /** Stable when the sizes spread by at most STABILITY_TOLERANCE of their average. */
    fun checkStability(sizes: List<Double>): Boolean {
        if (sizes.isEmpty()) return false
        return (sizes.max() - sizes.min()) <= STABILITY_TOLERANCE * sizes.average()
    }

    fun checkProximity(faceSize: Double, minSize: Double, maxSize: Double): Boolean =
        faceSize in minSize..maxSize

    /** Turns (left/right) first, then up/down, then tilt; STRAIGHT only when every angle is small. */
    fun getFacePosition(face: Face): LivenessFacePosition {
        val x = face.headEulerAngleX
        val y = face.headEulerAngleY
        val z = face.headEulerAngleZ
        return when {
            y > TURN_ANGLE -> LivenessFacePosition.LEFT
            y < -TURN_ANGLE -> LivenessFacePosition.RIGHT
            x > TURN_ANGLE -> LivenessFacePosition.UP
            x < -TURN_ANGLE -> LivenessFacePosition.DOWN
            z > TURN_ANGLE -> LivenessFacePosition.TILT_LEFT
            z < -TURN_ANGLE -> LivenessFacePosition.TILT_RIGHT
            abs(x) < STRAIGHT_ANGLE && abs(y) < STRAIGHT_ANGLE && abs(z) < STRAIGHT_ANGLE ->
                LivenessFacePosition.STRAIGHT
            else -> LivenessFacePosition.NOT_DETERMINE
        }
    }

    companion object {
        const val FACE_AREA_TOO_SMALL_THRESHOLD = 0.05
        const val FACE_AREA_SMALL_ENOUGH_THRESHOLD = 0.15
        const val FACE_AREA_BIG_THRESHOLD = 0.3
        const val FACE_AREA_TOO_BIG_THRESHOLD = 0.7
        const val REQUIRED_STABLE_FRAME_COUNT = 3
        const val RECENT_FACE_COUNT = 5
        const val STABILITY_TOLERANCE = 0.1
        const val TURN_ANGLE = 25f
        const val STRAIGHT_ANGLE = 10f
    }
}
