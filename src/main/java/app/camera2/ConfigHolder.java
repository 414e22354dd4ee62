package app.camera2;

import android.util.Size;

import app.camera3.CameraType;
import app.flow2.FrameErrorEmitter;
import app.geometry.Point3D;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigHolder {
    void setPreviewSizes(@NotNull List<Size> sizes);

    @Nullable
    Object configure(@NotNull Point3D index, @NotNull FrameErrorEmitter emitter);

    void setListener(@NotNull CameraType cameraType);

    float getZoomRatio();

    @NotNull
    Point3D getFrame();
}
