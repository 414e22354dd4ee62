package app.capture

/** The session's liveness configuration, as the client-start message carries it to the server. */
interface LivenessConfig
