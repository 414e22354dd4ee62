package vn.renrirex.ekyc.liveness

import android.content.Context
import com.google.mlkit.vision.face.Face
import kotlin.math.abs
import vn.renrirex.R
import vn.renrirex.ekyc.liveness.models.*
import vn.renrirex.ekyc.managers.KLPFaceDetectorListener
import vn.renrirex.ekyc.utils.Common.LIVENESS_VERSION

/**
 * Runs the actions of a liveness version in order over the faces of each camera frame: one action
 * per part of RenrirexLivenessProgressView's ring. Each passed action calls onNextStep; the last one
 * also hands the faces to onSuccessListener. An action whose time runs out ends the session in
 * Timeout and calls onExpired. Frames after the end are ignored.
 */
class LivenessSession(
    private val context: Context,
    livenessVersion: LIVENESS_VERSION,
    private val listener: KLPFaceDetectorListener,
) {
    val actions: List<LivenessAction> = when (livenessVersion) {
        LIVENESS_VERSION.PASSIVE -> listOf(ComeClose())
        LIVENESS_VERSION.SEMI_ACTIVE -> listOf(ComeClose(), TurnLeft())
        LIVENESS_VERSION.ACTIVE -> listOf(ComeClose(), TurnLeft(), TurnRight())
    }

    var currentAction: LivenessAction = actions[0]
        private set

    private var lastStatus: LivenessSessionStatus? = null
    private var lastCountdown = -1L

    /** One camera frame: the faces the detector found in it and the frame's size in pixels. */
    fun process(faces: List<Face>, frameWidth: Int, frameHeight: Int) {
        val action = currentAction
        if (action is BreakAction) return
        val status = action.process(this, faces.map { InputFace(it, frameWidth, frameHeight) })
        when (status) {
            LivenessActionStatus.SUCCESS -> next(faces)
            LivenessActionStatus.TIMEOUT -> expire()
            else -> {
                when {
                    faces.isEmpty() -> message(LivenessSessionStatus.NO_FACE, R.string.klp_liveness_no_face)
                    faces.size > 1 -> message(LivenessSessionStatus.TOO_MANY_FACES, R.string.klp_liveness_many_faces)
                    lastStatus != LivenessSessionStatus.PROCESSING -> showInstruction(action)
                }
                if (faces.size == 1 && abs(faces[0].headEulerAngleZ) > WRONG_ORIENTATION_ANGLE) {
                    listener.onWrongOrientationSuspect()
                }
                val seconds = (action.remainingMillis() + 999) / 1000
                if (seconds != lastCountdown) {
                    lastCountdown = seconds
                    listener.onCountdown(seconds)
                }
            }
        }
    }

    private fun next(faces: List<Face>) {
        val index = actions.indexOf(currentAction) + 1
        listener.onNextStep()
        if (index < actions.size) {
            currentAction = actions[index]
            lastCountdown = -1L
            lastStatus = null
            showInstruction(currentAction)
        } else {
            currentAction = Success()
            message(LivenessSessionStatus.VERIFIED, R.string.klp_liveness_verified)
            listener.onSuccessListener(faces)
        }
    }

    private fun expire() {
        currentAction = Timeout()
        message(LivenessSessionStatus.EXPIRED, R.string.klp_liveness_expired)
        listener.onExpired()
    }

    private fun showInstruction(action: LivenessAction) {
        message(
            LivenessSessionStatus.PROCESSING, when (action) {
                is ComeClose -> R.string.klp_liveness_come_close
                is GoFar -> R.string.klp_liveness_go_far
                is TurnLeft -> R.string.klp_liveness_turn_left
                is TurnRight -> R.string.klp_liveness_turn_right
                is TurnUp -> R.string.klp_liveness_turn_up
                is TurnDown -> R.string.klp_liveness_turn_down
                else -> R.string.klp_liveness_shake_head
            }
        )
    }

    private fun message(status: LivenessSessionStatus, textId: Int) {
        if (status == lastStatus) return
        lastStatus = status
        listener.onMessage(status, context.getString(textId))
    }

    companion object {
        /** Time each action gets, on top of its own extraMillis. */
        const val ACTION_MILLIS = 10_000L
        const val WRONG_ORIENTATION_ANGLE = 60f
    }
}
