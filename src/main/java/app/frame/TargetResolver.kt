package app.frame

import app.ui.state.FaceTargetState
import kotlin.NoWhenBranchMatchedException

object TargetResolver {
    /** Maps a [FaceDistanceState] to its [FaceTargetState] state and a [FaceTargetState] state back to its [FaceDistanceState]. */
    fun resolveFaceResult(
        enum: Enum<*>,
    ): Enum<*> {
        // Explicit FaceTargetState branches must stay above the is FaceTargetState fallback; an
        // unlisted FaceDistanceState or foreign enum throws.
        return when (enum) {
            FaceDistanceState.FINISHED -> FaceTargetState.FINISHED
            FaceTargetState.FINISHED -> FaceDistanceState.FINISHED
            // Names differ across enums: NO_FACE pairs with NO_TARGET, FACE with HAS_TARGET.
            FaceTargetState.NO_FACE -> FaceDistanceState.NO_TARGET
            FaceDistanceState.NO_TARGET -> FaceTargetState.NO_FACE
            FaceTargetState.FACE -> FaceDistanceState.HAS_TARGET
            FaceDistanceState.HAS_TARGET -> FaceTargetState.FACE
            FaceTargetState.TOO_FAR_FACE -> FaceDistanceState.TOO_FAR
            FaceDistanceState.TOO_FAR -> FaceTargetState.TOO_FAR_FACE
            FaceDistanceState.TOO_CLOSE -> FaceTargetState.TOO_CLOSE_FACE
            FaceTargetState.TOO_CLOSE_FACE -> FaceDistanceState.TOO_CLOSE
            // Any other capture state counts as no target.
            is FaceTargetState -> FaceDistanceState.NO_TARGET
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
