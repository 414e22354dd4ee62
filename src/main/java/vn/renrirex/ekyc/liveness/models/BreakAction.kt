package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession

/** A state the session stops in instead of a step (Success, Timeout, ...): no face passes it. */
abstract class BreakAction : LivenessAction() {
    override fun individualProcess(session: LivenessSession, faces: List<InputFace>): LivenessActionStatus =
        LivenessActionStatus.FAILED
}
