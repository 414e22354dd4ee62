/*
 * Converts guidance states between ActionState and DetectionState in both directions through one
 * when over Enum<*>; the result is typed Enum<*>, so a caller casts it to the side it expects.
 */
package app.frame

import app.ui.state.DetectionState
import kotlin.NoWhenBranchMatchedException

object GuideResolver {
    /** Maps an [ActionState] to its [DetectionState] and a [DetectionState] back to its [ActionState]. */
    fun resolveGuide(
        enum: Enum<*>,
    ): Enum<*> {
        // Explicit DetectionState branches must stay above the is DetectionState fallback, since
        // when takes the first match; an ActionState without a branch, or any other enum, throws.
        return when (enum) {
            // The only pair whose names differ.
            ActionState.NO_TARGET -> DetectionState.NO_FACE
            ActionState.TOO_FAR -> DetectionState.TOO_FAR
            ActionState.TOO_CLOSE -> DetectionState.TOO_CLOSE
            ActionState.TOO_BRIGHT -> DetectionState.TOO_BRIGHT
            ActionState.MOVE_DOWN -> DetectionState.MOVE_DOWN
            ActionState.MOVE_UP -> DetectionState.MOVE_UP
            ActionState.READY -> DetectionState.READY
            DetectionState.NO_FACE -> ActionState.NO_TARGET
            DetectionState.TOO_FAR -> ActionState.TOO_FAR
            DetectionState.TOO_CLOSE -> ActionState.TOO_CLOSE
            DetectionState.TOO_BRIGHT -> ActionState.TOO_BRIGHT
            DetectionState.MOVE_DOWN -> ActionState.MOVE_DOWN
            DetectionState.MOVE_UP -> ActionState.MOVE_UP
            DetectionState.READY -> ActionState.READY
            // Any other detection state has no matching action.
            is DetectionState -> ActionState.NO_TARGET
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
