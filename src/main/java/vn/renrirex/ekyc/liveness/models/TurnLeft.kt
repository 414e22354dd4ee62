/*
 * Succeeds on any call where getFacePosition classifies the first face in the list as LEFT; no
 * frame streak is kept, and an empty list makes faces[0] throw.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

/**
 * Liveness action for Turn head to left
 */
class TurnLeft : LivenessAction() {

    init {
        extraMillis = 0
        TAG = "TurnLeft"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>,
    ): LivenessActionStatus {
        if (getFacePosition(faces[0].face) == LivenessFacePosition.LEFT) {
            return LivenessActionStatus.SUCCESS
        }
        return LivenessActionStatus.FAILED
    }
}
