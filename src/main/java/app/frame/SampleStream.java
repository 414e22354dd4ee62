/*
 * Declares a stoppable sample stream with a start call and a continuation-taking read that gets a
 * timeout and a flag and resumes with a SensorSample list.
 */
package app.frame;

import java.util.List;

import app.flow2.SensorSample;
import app.geometry.Stoppable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SampleStream extends Stoppable {
    void start();

    @Nullable
    Object readSamples(long timeout, boolean enabled, @NotNull Continuation<? super List<SensorSample>> continuation);
}
