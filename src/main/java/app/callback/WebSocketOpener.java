package app.callback;

import app.flow2.CaptureConfig;
import app.util.WebSocketClient;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a WebSocketClient for a string value that reports to the given channel listener.
 */
public interface WebSocketOpener {

    @NotNull
    WebSocketClient open(@NotNull String value, @NotNull CaptureConfig.ChannelListener channelListener);
}
