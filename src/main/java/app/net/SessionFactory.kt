package app.net

import android.content.Context
import app.flow2.CaptureResult2
import app.camera2.IntVisitor
import app.flow2.StateDispatcher
import frame.AppScope

class SessionFactory : ReportFactory {
    /**
     * The state dispatcher must also implement ScanController.ScanCallback, or this cast throws
     * ClassCastException.
     */
    override fun create(
        context: Context,
        appScope: AppScope,
        username: String,
        sessionId: String,
        channel: CaptureResult2.ChannelListener,
        retry: IntVisitor,
        state: StateDispatcher
    ): NetworkContext = NetworkContext(
        context, appScope, username, sessionId, channel, retry, state as ScanController.ScanCallback
    )
}
