/*
 * Wraps a JalleLorException as a failure event for the capture flow.
 */
package app.frame

import app.core.JalleLorException

sealed class FailureEvent {
    data class Failure(val exception: JalleLorException) : FailureEvent()
}
