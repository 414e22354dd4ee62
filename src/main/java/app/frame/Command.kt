/*
 * Closed set of commands, so a when over Command can be exhaustive.
 */
package app.frame

sealed class Command {

    /**
     * The brightness may be null, and handlers must allow for that.
     */
    data class SetScreenBrightness(val screenBrightness: Double?) : Command()

    object Idle : Command()

    object Reset : Command()

    object Dismiss : Command()
}
