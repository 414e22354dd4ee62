package app.guidance;

/** The level of a log line the SDK sends. */
public enum LogLevel {
    DEBUG,
    WARN,
    ERROR,
    LOG
}
