package app.model

/** The assurance a session's token asks for ("assurance_type"). */
enum class AssuranceType {
    GENUINE_PRESENCE,
    LIVENESS,
}
