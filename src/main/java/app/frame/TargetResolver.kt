package app.frame

import app.ui.state.CaptureSession
import kotlin.NoWhenBranchMatchedException

object TargetResolver {
    /** Maps a [FaceDistanceState] to its [CaptureSession] state and a [CaptureSession] state back to its [FaceDistanceState]. */
    fun resolveFaceResult(
        enum: Enum<*>,
    ): Enum<*> {
        // Explicit CaptureSession branches must stay above the is CaptureSession fallback; an
        // unlisted FaceDistanceState or foreign enum throws.
        return when (enum) {
            FaceDistanceState.FINISHED -> CaptureSession.FINISHED
            CaptureSession.FINISHED -> FaceDistanceState.FINISHED
            // Names differ across enums: NO_FACE pairs with NO_TARGET, FACE with HAS_TARGET.
            CaptureSession.NO_FACE -> FaceDistanceState.NO_TARGET
            FaceDistanceState.NO_TARGET -> CaptureSession.NO_FACE
            CaptureSession.FACE -> FaceDistanceState.HAS_TARGET
            FaceDistanceState.HAS_TARGET -> CaptureSession.FACE
            CaptureSession.TOO_FAR_FACE -> FaceDistanceState.TOO_FAR
            FaceDistanceState.TOO_FAR -> CaptureSession.TOO_FAR_FACE
            FaceDistanceState.TOO_CLOSE -> CaptureSession.TOO_CLOSE_FACE
            CaptureSession.TOO_CLOSE_FACE -> FaceDistanceState.TOO_CLOSE
            // Any other capture state counts as no target.
            is CaptureSession -> FaceDistanceState.NO_TARGET
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
