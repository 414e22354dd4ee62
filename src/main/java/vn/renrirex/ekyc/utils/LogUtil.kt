/*
 * Adds the time elapsed since the previous ending event to each log entry and forwards it when the
 * application object implements RenrirexLogger. The shared latestTimestamp, 0 meaning no ending
 * event yet, advances only on ending events and is cleared by logEndSession.
 */
package vn.renrirex.ekyc.utils

import android.content.Context

internal object LogUtil {
    private var latestTimestamp: Long = 0

    internal fun logEvent(
        context: Context,
        logLevel: RENRIREX_LOG_LEVEL,
        action: RENRIREX_LOG_ACTION,
        screenId: String,
        extra: Map<String, String?>? = null,
        isEndingEvent: Boolean = true
    ) {
        val logger = context.applicationContext as? RenrirexLogger
        // Copies extra so the caller's map is not modified; null becomes an empty map.
        val newExtra = extra?.toMutableMap() ?: mutableMapOf()

        if (isEndingEvent) {
            // Example: a previous ending event at 1000 ms and this one at 1500 ms gives "500".
            val timeSinceLastAction =
                if (latestTimestamp != 0L) (System.currentTimeMillis() - latestTimestamp).toString() else "0"
            newExtra["time_since_last_action"] = timeSinceLastAction
            // update latestTimestamp at the end event
            latestTimestamp = System.currentTimeMillis()
        } else {
            // Non-ending events report the same elapsed time and leave the clock unchanged.
            val timeSinceLastAction =
                if (latestTimestamp != 0L) (System.currentTimeMillis() - latestTimestamp).toString() else "0"
            newExtra["time_since_last_action"] = timeSinceLastAction
        }

        logger?.logEvent(logLevel, action, screenId, newExtra)
    }

    internal fun logEndSession(
        context: Context,
        action: RENRIREX_LOG_ACTION,
        screenId: String,
        extra: Map<String, String?>? = null
    ) {
        val logger = context.applicationContext as? RenrirexLogger
        logEvent(context, RENRIREX_LOG_LEVEL.INFO, action, screenId, extra, false)
        // Reset after the final event so it still carries the elapsed time and the next session
        // starts from "0".
        latestTimestamp = 0L

        logger?.endSession(extra)
    }
}
