/*
 * Builds the NetworkContext for one scan session, handing the connection settings straight through
 * and using the state dispatcher as the scan's callback.
 */
package app.net

import android.content.Context
import app.config.ServerConfig
import app.camera2.IntVisitor
import app.flow2.StateDispatcher
import app.frame.SettingsStore

class SessionFactory : NetworkContextFactory {
    /**
     * The state dispatcher must also be a ScanController.ScanCallback, or the cast throws
     * ClassCastException and no context is created.
     */
    override fun create(
        context: Context,
        settings: SettingsStore,
        serverUrl: String,
        token: String,
        channel: ServerConfig.ConnectionSettings,
        retry: IntVisitor,
        state: StateDispatcher
    ): NetworkContext = NetworkContext(
        context, settings, serverUrl, token, channel, retry, state as ScanController.ScanCallback
    )
}
