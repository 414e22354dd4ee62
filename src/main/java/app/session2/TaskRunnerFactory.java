package app.session2;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a TaskRunner from the timeout. The result is annotated non-null.
 */
public interface TaskRunnerFactory {
    @NotNull
    TaskRunner createTaskRunner(long timeout);
}
