package app.callback;

import app.flow2.CaptureResult2;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a WebSocketConnection for a string value that reports to the given channel listener.
 */
public interface SessionFactory {

    @NotNull
    WebSocketConnection open(@NotNull String value, @NotNull CaptureResult2.ChannelListener channelListener);
}
