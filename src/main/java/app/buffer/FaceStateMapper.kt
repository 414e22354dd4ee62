/*
 * Translates a DetectionState into a Callbacks.EventKind, mapping TOO_FAR to a move-closer kind
 * and TOO_CLOSE to a move-further kind.
 */
package app.buffer

import app.ui.state.DetectionState

object FaceStateMapper {
    /**
     * Every other state yields null, meaning no event kind.
     */
    fun toFaceStatus(state: DetectionState): Callbacks.EventKind? = when (state) {
        DetectionState.READY -> Callbacks.EventKind.READY_KIND
        DetectionState.NO_FACE -> Callbacks.EventKind.NO_FACE_KIND
        DetectionState.TOO_BRIGHT -> Callbacks.EventKind.TOO_BRIGHT_KIND
        DetectionState.TOO_FAR -> Callbacks.EventKind.MOVE_CLOSER_KIND
        DetectionState.TOO_CLOSE -> Callbacks.EventKind.MOVE_FURTHER_KIND
        else -> null
    }
}
