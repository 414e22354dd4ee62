/*
 * Passes the come-close liveness step only after a run of consecutive ready frames in which
 * checkStability accepts the recent face sizes and checkProximity accepts their average against
 * the big-face thresholds.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession
import vn.renrirex.ekyc.utils.Helpers

class ComeClose : LivenessAction() {

    init {
        TAG = "ComeClose"
        extraMillis = 2000
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>,
    ): LivenessActionStatus {
        // A frame that is not ready leaves stableFrameCount unchanged and reports FAILED.
        if (isFacesReadyToProcess(faces)) {
            val isStable = checkStability(recentFaceSizes)
            val isCloseEnough = checkProximity(
                recentFaceSizes.average(),
                FACE_AREA_BIG_THRESHOLD,
                FACE_AREA_TOO_BIG_THRESHOLD
            )
            if (isStable && isCloseEnough) {
                // FAILED is returned while the streak grows: if REQUIRED_STABLE_FRAME_COUNT were
                // 3, the third passing frame in a row would give SUCCESS.
                stableFrameCount++
                if (stableFrameCount >= REQUIRED_STABLE_FRAME_COUNT) {
                    Helpers.printLog("$TAG: Face is stable and close enough")
                    return LivenessActionStatus.SUCCESS
                }
            } else {
                Helpers.printLog(
                    "$TAG individualProcess: isStable: $isStable " +
                            " isCloseEnough: $isCloseEnough " +
                            "- ${recentFaceSizes.average()} - $FACE_AREA_BIG_THRESHOLD - $FACE_AREA_TOO_BIG_THRESHOLD"
                )
                // One failing ready frame restarts the streak from zero.
                stableFrameCount = 0
            }
        }
        return LivenessActionStatus.FAILED
    }


}
