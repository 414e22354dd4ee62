/*
 * Groups two timed gates with a long flag state as fallback.
 */
package app.source

import app.checkpoint.LongFlagState
import app.checkpoint.TimedGate

interface Dispatcher {
    val primary: TimedGate
    val secondary: TimedGate
    val fallback: LongFlagState
}
