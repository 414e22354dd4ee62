/*
 * Satisfies TimestampSource by storing two caller-supplied LongFlagState values, first and second.
 */
package app.cache

import app.checkpoint.LongFlagState
import app.source.TimestampSource

class TimestampHolder(
    override val first: LongFlagState,
    override val second: LongFlagState
) : TimestampSource
