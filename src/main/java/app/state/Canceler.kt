package app.state

/** Who cancelled a session. */
enum class Canceler {
    USER,
}
