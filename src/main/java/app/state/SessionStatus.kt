package app.state

/** The session's milestones that reach the host as JalleLor states. */
enum class SessionStatus {
    Claimed,
    Connected,
    Cancelled,
}
