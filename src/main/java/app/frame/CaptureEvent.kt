/*
 * Represents a capture outcome as one of three cases: no data, a failure carrying a
 * JalleLorException, or the end of the session.
 */
package app.frame

import app.core.JalleLorException

sealed class CaptureEvent {
    object Empty : CaptureEvent()

    class ErrorResult(
        val cause: JalleLorException,
    ) : CaptureEvent() {
        /**
         * Equality and the hash both come only from the wrapped cause.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ErrorResult) {
                return false
            }
            return cause == other.cause
        }

        override fun hashCode(): Int = cause.hashCode()

        override fun toString(): String = "Error(exception=$cause)"
    }

    object SessionEnd : CaptureEvent()
}
