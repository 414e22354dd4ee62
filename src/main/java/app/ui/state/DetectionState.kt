package app.ui.state

// Where the face stands for the capture, each with its prompt; READY lets the capture go on.
enum class DetectionState {
    NO_FACE,
    NOT_ALIGNED,
    TOO_FAR,
    TOO_CLOSE,
    TOO_BRIGHT,
    MOVE_DOWN,
    MOVE_UP,
    READY
}
