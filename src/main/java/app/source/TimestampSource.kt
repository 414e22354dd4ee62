/*
 * Declares two LongFlagState holders, first and second, for implementers.
 */
package app.source

import app.checkpoint.LongFlagState

interface TimestampSource {
    val first: LongFlagState
    val second: LongFlagState
}
