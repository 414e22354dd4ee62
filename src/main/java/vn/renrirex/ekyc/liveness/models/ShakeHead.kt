package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

/**
 * Liveness action for Shake head left and right
 */
class ShakeHead : LivenessAction() {

    /**
     * extraMillis is not set here, so it keeps LivenessAction's value.
     */
    init {
        TAG = "ShakeHead"
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>,
    ): LivenessActionStatus {
        return LivenessActionStatus.FAILED
    }
}
