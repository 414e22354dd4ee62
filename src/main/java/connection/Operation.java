package connection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.camera2.CameraComponents;

import app.source.Container;

/**
 * execute may return null. Container and components are never null.
 */
public interface Operation<T extends Object> {
    @Nullable
    T execute(@NotNull ConnectionState connectionState);

    @NotNull
    Container getContainer();

    @NotNull
    CameraComponents getComponents();
}
