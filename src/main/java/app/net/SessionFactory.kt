package app.net

import android.content.Context
import app.config.ServerConfig
import app.camera2.IntVisitor
import app.flow2.StateDispatcher
import app.frame.SettingsStore

class SessionFactory : ReportFactory {
    /**
     * The state dispatcher must also implement ScanController.ScanCallback, or this cast throws
     * ClassCastException.
     */
    override fun create(
        context: Context,
        appScope: SettingsStore,
        username: String,
        sessionId: String,
        channel: ServerConfig.ConnectionSettings,
        retry: IntVisitor,
        state: StateDispatcher
    ): NetworkContext = NetworkContext(
        context, appScope, username, sessionId, channel, retry, state as ScanController.ScanCallback
    )
}
