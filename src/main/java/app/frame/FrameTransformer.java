/*
 * Declares a stoppable transform that maps a detected face, a RectF, frame size, rotation,
 * mirroring and mode onto a non-null FaceTargetState.
 */
package app.frame;

import android.graphics.RectF;

import app.geometry.Stoppable;
import app.ui.state.FaceTargetState;

import org.jetbrains.annotations.NotNull;

public interface FrameTransformer extends Stoppable {
    @NotNull
    FaceTargetState transformFrame(@NotNull FaceResult.WithFace face, @NotNull RectF rectF, @NotNull FaceTargetState captureSession, int width, int height, int rotation, boolean mirrored, int mode);
}
