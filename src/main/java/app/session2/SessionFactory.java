package app.session2;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a TimeoutScheduler from the timeout. The result is annotated non-null.
 */
public interface SessionFactory {
    @NotNull
    TimeoutScheduler createSession(long timeout);
}
