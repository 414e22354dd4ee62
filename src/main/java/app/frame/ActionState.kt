package app.frame

// The guidance a frame asks for; GuideResolver pairs each with its DetectionState.
enum class ActionState {
    NO_TARGET,
    TOO_FAR,
    TOO_CLOSE,
    TOO_BRIGHT,
    MOVE_DOWN,
    MOVE_UP,
    READY
}
