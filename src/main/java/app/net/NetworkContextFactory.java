/*
 * Declares one factory method that builds a NetworkContext from the Android context, the settings
 * store, the server URL and token, the connection settings, a camera visitor and a state
 * dispatcher.
 */
package app.net;

import android.content.Context;

import app.camera2.IntVisitor;
import app.config.ServerConfig;
import app.flow2.StateDispatcher;
import app.frame.SettingsStore;

import org.jetbrains.annotations.NotNull;

public interface NetworkContextFactory {

    /**
     * All seven arguments must be non-null, and implementations must return a non-null
     * NetworkContext.
     */
    @NotNull
    NetworkContext create(
            @NotNull Context context,
            @NotNull SettingsStore settingsStore,
            @NotNull String serverUrl,
            @NotNull String token,
            @NotNull ServerConfig.ConnectionSettings channelListener,
            @NotNull IntVisitor camera2Visitor,
            @NotNull StateDispatcher stateDispatcher);
}
