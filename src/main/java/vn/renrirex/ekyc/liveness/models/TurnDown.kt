/*
 * Succeeds on any call where getFacePosition classifies the first face as DOWN, with no frame
 * streak; the list must hold at least one face, since faces[0] throws otherwise.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

/**
 * Liveness action for Turn head down
 */
class TurnDown : LivenessAction() {

    init {
        extraMillis = 0
        TAG = "TurnDown"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>,
    ): LivenessActionStatus {
        if (getFacePosition(faces[0].face) == LivenessFacePosition.DOWN) {
            return LivenessActionStatus.SUCCESS
        }
        return LivenessActionStatus.FAILED
    }
}
