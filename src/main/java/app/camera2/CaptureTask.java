package app.camera2;

import app.geometry.Point3D;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CaptureTask {

    @Nullable
    Object runSuspended(@NotNull Point3D index, @NotNull Continuation<? super Unit> continuation);

    void release();
}
