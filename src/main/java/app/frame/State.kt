package app.frame

import app.capture.PassResult
import app.core.JalleLorException
import app.geometry.Formatter
import app.model.Profile

sealed class State {

    /**
     * These objects inherit State's toString, so they print just their simple name, such as
     * "Idle".
     */
    object Idle : State()
    object Ready : State()
    object Failed : State()
    object Done : State()
    object Closed : State()

    /**
     * This override replaces the generated data-class text; super resolves to State, so output is
     * "ErrorState " followed by the formatted error.
     */
    data class ErrorState(val error: JalleLorException) : State() {
        override fun toString(): String = "${super.toString()} ${Formatter.fmt(error)}"
    }

    data class SessionState(val session: PassResult) : State() {
        override fun toString(): String = "${super.toString()} ${Formatter.fmt(session)}"
    }

    data class PageState(val page: Profile) : State() {
        override fun toString(): String = "${super.toString()} ${Formatter.fmt(page)}"
    }

    data class AmountState(val amount: Double) : State() {
        override fun toString(): String = "${super.toString()} ${Formatter.fmt(amount)}"
    }

    // Simple class name; the data states append their formatted value to it.
    override fun toString(): String = javaClass.simpleName
}
