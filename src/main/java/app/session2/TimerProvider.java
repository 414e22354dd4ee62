/*
 * Declares one factory method that returns a non-null java.util.Timer.
 */
package app.session2;

import java.util.Timer;

import org.jetbrains.annotations.NotNull;

public interface TimerProvider {
    @NotNull
    Timer createTimer();
}
