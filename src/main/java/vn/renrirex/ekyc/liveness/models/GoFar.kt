/*
 * Passes the go-far liveness step once enough consecutive ready frames show steady face sizes
 * whose average checkProximity accepts against FACE_AREA_TOO_SMALL_THRESHOLD and
 * FACE_AREA_SMALL_ENOUGH_THRESHOLD.
 */
package vn.renrirex.ekyc.liveness.models

import vn.renrirex.ekyc.liveness.InputFace
import vn.renrirex.ekyc.liveness.LivenessSession
import vn.renrirex.ekyc.utils.Helpers

class GoFar : LivenessAction() {
    init {
        TAG = "GoFar"
        extraMillis = 1000
    }

    /**
     * Gives the face box's share of the frame area, so a 200x300 box in a 1000x1000 frame yields
     * 60000 / 1000000 = 0.06.
     */
    private fun calculateNormalizedFaceSize(face: InputFace): Double {
        val boundingBox = face.face.boundingBox
        return (boundingBox.width() * boundingBox.height()).toDouble() /
                (face.frameWidth * face.frameHeight)
    }

    override fun individualProcess(
        session: LivenessSession,
        faces: List<InputFace>,
    ): LivenessActionStatus {
        if (isFacesReadyToProcess(faces)) {
            val isStable = checkStability(recentFaceSizes)
            val isFarEnough = checkProximity(
                recentFaceSizes.average(), FACE_AREA_TOO_SMALL_THRESHOLD, FACE_AREA_SMALL_ENOUGH_THRESHOLD
            )
            // Each passing frame extends the streak, and SUCCESS comes only when it reaches
            // REQUIRED_STABLE_FRAME_COUNT.
            if (isStable && isFarEnough) {
                stableFrameCount++
                if (stableFrameCount >= REQUIRED_STABLE_FRAME_COUNT) {
                    return LivenessActionStatus.SUCCESS
                }
            } else {
                Helpers.printLog(
                    "$TAG individualProcess: isStable: $isStable " +
                            " isFarEnough: $isFarEnough " +
                            "- ${recentFaceSizes.average()} - $FACE_AREA_TOO_SMALL_THRESHOLD - $FACE_AREA_SMALL_ENOUGH_THRESHOLD"
                )
                // Any failing ready frame drops the streak back to zero, so the passing frames
                // must be consecutive.
                stableFrameCount = 0
            }
        }
        return LivenessActionStatus.FAILED
    }
}
