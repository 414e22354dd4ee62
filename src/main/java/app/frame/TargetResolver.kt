package app.frame

import app.ui.state.CaptureSession
import kotlin.NoWhenBranchMatchedException

object TargetResolver {
    /** Maps a [TargetStatus] to its [CaptureSession] state and a [CaptureSession] state back to its [TargetStatus]. */
    fun resolveFaceResult(
        enum: Enum<*>,
    ): Enum<*> {
        // Explicit CaptureSession branches must stay above the is CaptureSession fallback; an
        // unlisted TargetStatus or foreign enum throws.
        return when (enum) {
            TargetStatus.FINISHED -> CaptureSession.FINISHED
            CaptureSession.FINISHED -> TargetStatus.FINISHED
            // Names differ across enums: NO_FACE pairs with NO_TARGET, FACE with HAS_TARGET.
            CaptureSession.NO_FACE -> TargetStatus.NO_TARGET
            TargetStatus.NO_TARGET -> CaptureSession.NO_FACE
            CaptureSession.FACE -> TargetStatus.HAS_TARGET
            TargetStatus.HAS_TARGET -> CaptureSession.FACE
            CaptureSession.TOO_FAR_FACE -> TargetStatus.TOO_FAR
            TargetStatus.TOO_FAR -> CaptureSession.TOO_FAR_FACE
            TargetStatus.TOO_CLOSE -> CaptureSession.TOO_CLOSE_FACE
            CaptureSession.TOO_CLOSE_FACE -> TargetStatus.TOO_CLOSE
            // Any other capture state counts as no target.
            is CaptureSession -> TargetStatus.NO_TARGET
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
