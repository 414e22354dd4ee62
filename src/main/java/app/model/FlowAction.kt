package app.model

/** What a session's token asks it to do ("type"). */
enum class FlowAction {
    ENROL,
    VERIFY,
    ID_MATCH,
}
