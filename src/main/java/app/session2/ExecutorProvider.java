/*
 * Declares one accessor that supplies a non-null ExecutorService to callers.
 */
package app.session2;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

public interface ExecutorProvider {
    @NotNull
    ExecutorService getExecutor();
}
