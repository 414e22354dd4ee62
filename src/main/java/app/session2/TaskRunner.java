/*
 * Declares starting a task from a Kotlin no-argument function returning Unit, and stopping it.
 */
package app.session2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface TaskRunner {
    void start(@NotNull Function0<Unit> function0);

    void stop();
}
