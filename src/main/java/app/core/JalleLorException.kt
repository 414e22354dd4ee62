package app.core

/**
 * A top level exception thrown by the JalleLor SDK.
 */
open class JalleLorException : Exception {

    /**
     * The reason for this exception.
     */
    val reason: String

    /**
     * Constructs an JalleLorException
     *
     * @param reason A simple short identifier describing the cause of the exception.
     * @param message Extra detailed description of this exception.
     */
    constructor(reason: String, message: String?) : super(message) { this.reason = reason }

    /**
     * Constructs an JalleLorException
     *
     * @param reason A simple short identifier describing the cause of the exception.
     * @param cause The root cause of this exception.
     */
    internal constructor(reason: String, cause: Exception) : super(reason, cause) { this.reason = reason }

    /**
     * Constructs an JalleLorException
     *
     * @param reason A simple short identifier describing the cause of the exception.
     * @param cause The root cause of this exception.
     */
    internal constructor(reason: String, cause: Throwable) : super(reason, cause) { this.reason = reason }

    /**
     * Final, so every subclass prints one shape, e.g. "NetworkException: reason = [r], message =
     * [m]". The cause constructors pass reason as the message, so it shows twice. A null message
     * or cause drops that part.
     */
    final override fun toString(): String =
            "${this::class.java.simpleName}: reason = [$reason]" +
            (message?.let { ", message = [$it]" } ?: "") +
            (cause?.let { " cause = [${it::class.java.simpleName}: message = [${it.message}]]" } ?: "")
}
