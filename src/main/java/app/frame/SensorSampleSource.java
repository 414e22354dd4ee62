/*
 * Declares a stoppable sensor source that is set up by frame interval and count. It is read
 * through a continuation-taking call that gets a timeout and resumes with a SensorSample list.
 */
package app.frame;

import java.util.List;

import app.flow2.SensorSample;
import app.geometry.Stoppable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SensorSampleSource extends Stoppable {
    void setFrameInterval(long interval, int count);

    @Nullable
    Object readFrames(long timeout, @NotNull Continuation<? super List<SensorSample>> continuation);
}
