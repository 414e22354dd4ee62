package app.ui.state

// Where the face stands for the capture, each with its prompt; READY lets the capture go on. NO_FACE is
// the state CaptureScreenModel prompts to put the face in the oval.
enum class DetectionState {
    NO_FACE,
    TOO_FAR,
    TOO_CLOSE,
    TOO_BRIGHT,
    MOVE_DOWN,
    MOVE_UP,
    READY
}
