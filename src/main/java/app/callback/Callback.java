/*
 * Declares a callback that reports whether it is active, a connected socket listener, errors and
 * raw bytes, plus a nested observer for open, close, message, warning and byte events.
 */
package app.callback;

import app.net.SocketListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Callback {
    boolean isActive();

    void onResult(@NotNull SocketListener socketListener);

    void onError(@Nullable String message);

    void onData(@NotNull byte[] data);

    public interface Observer {

        void onOpen();

        void onClose();

        void onMessage(@NotNull String message);

        void onWarning(@NotNull String message);

        void onBytes(@NotNull byte[] data);
    }
}
