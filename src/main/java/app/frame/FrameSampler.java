/*
 * Declares a stoppable sampler whose one continuation-taking call gets a timeout and a flag and
 * resumes with a list of SensorSample.
 */
package app.frame;

import java.util.List;

import app.flow2.SensorSample;
import app.geometry.Stoppable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameSampler extends Stoppable {
    @Nullable
    Object sampleFrames(long timeout, boolean enabled, @NotNull Continuation<? super List<SensorSample>> continuation);
}
