/*
 * Repeatedly waits config.signalRate milliseconds, then calls pipeline.updateSession, until the
 * scope stops being active.
 */
package app.buffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.delay

class CaptureLoop(
    private val config: ScanPolicy,
    private val pipeline: CountdownService
) {

    suspend fun runCapture(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(config.signalRate.toLong())
            // Rechecks after the wait so that a scope cancelled meanwhile gets no further update.
            if (!scope.isActive) break
            pipeline.updateSession()
        }
    }
}
