package app.callbacks

import app.model2.Scope

/** The host GuardedStopAction and ResultHandler report to: the stop callback and the links it records. */
interface Logger {
    val stopMessage: String

    fun stopCallback(message: String)

    fun record(link: Scope.Link)
}
