/*
 * Exposes a list of status-event listeners, a way to add one, and a reset call.
 */
package app.buffer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface EventSource {

    @NotNull
    List<Callbacks.StatusEvent> getListeners();

    void addListener(@NotNull Callbacks.StatusEvent event);

    void reset();
}
