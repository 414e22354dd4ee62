/*
 * Models a camera outcome as one of three states: idle, ready, or an error carrying a
 * JalleLorException. The two singleton states compare by identity, while errors compare and hash
 * by their exception.
 */
package app.frame

import app.core.JalleLorException

sealed class CameraOutcome {

    object IdleOutcome : CameraOutcome()

    object ReadyOutcome : CameraOutcome()

    class ErrorOutcome(val exception: JalleLorException) : CameraOutcome() {
        override fun toString(): String {
            return "Error(exception=$exception)"
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ErrorOutcome &&
                    this.exception == other.exception
        }
    }
}
