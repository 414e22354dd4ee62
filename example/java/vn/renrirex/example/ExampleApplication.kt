/*
 * Prints each SDK log event and each end-of-session notice to standard output, one line per call,
 * alongside the run's own printed trace.
 */
package vn.renrirex.example

import android.app.Application
import vn.renrirex.ekyc.utils.RENRIREX_LOG_ACTION
import vn.renrirex.ekyc.utils.RENRIREX_LOG_LEVEL
import vn.renrirex.ekyc.utils.RenrirexLogger

/** The host app: it receives the SDK's log events. */
class ExampleApplication : Application(), RenrirexLogger {
    override fun logEvent(logLevel: RENRIREX_LOG_LEVEL, action: RENRIREX_LOG_ACTION, screenId: String, extra: Map<String, String?>?) {
        // A null extra prints as null, and so does any null value inside the map.
        println("log $logLevel $action $screenId $extra")
    }

    override fun endSession(extra: Map<String, String?>?) {
        println("log end of session $extra")
    }
}
