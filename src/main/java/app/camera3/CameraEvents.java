package app.camera3;

import android.graphics.SurfaceTexture;
import android.util.Size;

import app.model.QualityFrameParameters;

import java.util.List;

/**
 * A camera as the capture screen drives it: its state, sizes and lens, and the preview texture it
 * hands on.
 */
public interface CameraEvents {
    void setEnabled(boolean enabled);

    void setCallback(QualityFrameParameters parameters);

    void release();

    void stop();

    CameraType getStatus();

    List<Size> getSupportedSizes();

    CameraInfoProvider getSurface();

    void pushTexture(SurfaceTexture texture);

    void runOnPreview(Runnable runnable);
}
