/*
 * Stoppable frame source whose suspending fetch yields an untyped, nullable result.
 */
package app.frame

import app.geometry.Stoppable

interface FrameFetcher : Stoppable {
    suspend fun fetch(): Any?
}
