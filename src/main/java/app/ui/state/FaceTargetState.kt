package app.ui.state

// A frame's face against the target: none, one, too far, too close, or the capture finished.
enum class FaceTargetState {
    NO_FACE,
    FACE,
    TOO_FAR_FACE,
    TOO_CLOSE_FACE,
    FINISHED
}
