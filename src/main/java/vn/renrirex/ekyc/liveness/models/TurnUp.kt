/*
 * Succeeds when getFacePosition reports UP for the first face, with no consecutive-frame count,
 * and logs the detected position on every call so each failed frame shows which direction was
 * seen.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession
import vn.renrirex.ekyc.utils.Helpers

/**
 * Liveness action for Turn head to up
 */
class TurnUp : LivenessAction() {

    init {
        extraMillis = 0
        TAG = "TurnUp"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>,
    ): LivenessActionStatus {
        val facePosition  = getFacePosition(faces[0].face)
        Helpers.printLog("getFacePosition Face1: $facePosition")
        if (facePosition == LivenessFacePosition.UP) {
            return LivenessActionStatus.SUCCESS
        }
        return LivenessActionStatus.FAILED
    }
}
