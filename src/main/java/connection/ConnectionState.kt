package connection

/** Where the session's connection to the server stands, in the order it passes through. */
enum class ConnectionState {
    Connected,
    Streaming,
    Streamed,
}
