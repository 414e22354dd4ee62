/*
 * Receives the events and end-of-session signal that LogUtil forwards, each with optional string
 * extras.
 */
package vn.renrirex.ekyc.utils

interface RenrirexLogger {
    fun logEvent(
        logLevel: RENRIREX_LOG_LEVEL,
        action: RENRIREX_LOG_ACTION,
        screenId: String,
        extra: Map<String, String?>? = null
    )

    fun endSession(
        extra: Map<String, String?>? = null
    )
}
