/*
 * Bundles two TimedGate instances and a LongFlagState fallback behind the Dispatcher interface.
 */
package app.cache

import app.checkpoint.LongFlagState
import app.checkpoint.TimedGate
import app.source.Dispatcher

class SessionHolder(
    override val primary: TimedGate,
    override val secondary: TimedGate,
    override val fallback: LongFlagState,
) : Dispatcher
