/*
 * Holds a tag string together with one of four fixed log levels.
 */
package app.log

class LogRecord(
    val tag: String,
    val level: LogLevel
) {

    enum class LogLevel {
        DEBUG,
        ERROR,
        LOG,
        WARN
    }

}
