package app.frame;

import android.graphics.RectF;

import app.geometry.Stoppable;
import app.ui.state.CaptureSession;

import org.jetbrains.annotations.NotNull;

public interface FrameTransformer extends Stoppable {
    /**
     * CaptureSession here means app.ui.state.CaptureSession, whose import shadows this package's
     * interface.
     */
    @NotNull
    CaptureSession transformFrame(@NotNull FaceResult.WithFace face, @NotNull RectF rectF, @NotNull CaptureSession captureSession, int width, int height, int rotation, boolean mirrored, int mode);
}
