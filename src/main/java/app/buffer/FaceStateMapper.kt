package app.buffer

import app.ui.state.DetectionState

object FaceStateMapper {
    /**
     * Any other detection state yields null instead of a status.
     */
    fun toFaceStatus(state: DetectionState): FaceStatus? = when (state) {
        DetectionState.READY -> FaceStatus.Ready
        DetectionState.NO_FACE_FOUND -> FaceStatus.NoFaceFound
        DetectionState.TOO_BRIGHT -> FaceStatus.TooBright
        DetectionState.MOVE_CLOSER -> FaceStatus.MoveCloser
        DetectionState.MOVE_FURTHER -> FaceStatus.MoveFurther
        else -> null
    }
}
