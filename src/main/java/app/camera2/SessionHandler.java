package app.camera2;

import app.geometry.Point3D;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionHandler {

    void start();

    void pause();

    void resume();

    @Nullable
    Object transition(@NotNull Point3D first, @NotNull Point3D second, @NotNull Continuation<? super Unit> continuation);
}
