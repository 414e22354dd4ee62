/*
 * Succeeds when getFacePosition classifies a face as RIGHT, reading the last entry of the list
 * rather than the first; an empty list gives index -1 and throws.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

/**
 * Liveness action for Turn head to right
 */
class TurnRight : LivenessAction() {

    init {
        extraMillis = 0
        TAG = "TurnRight"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>,
    ): LivenessActionStatus {
        if (getFacePosition(faces[faces.size - 1].face) == LivenessFacePosition.RIGHT) {
            return LivenessActionStatus.SUCCESS
        }
        return LivenessActionStatus.FAILED
    }
}
