package app.camera2;

import app.flow.DelayedPollCoroutine;
import app.geometry.Point3D;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameProcessor {

    @Nullable
    Object processFrame(@NotNull Point3D point, @NotNull DelayedPollCoroutine coroutine);

    float getRatio();
}
