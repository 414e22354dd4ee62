/*
 * Declares one cropping call that takes frame, view and face rectangles, liveness parameters and a
 * RectF, and returns a non-null PreviewLayer.
 */
package app.frame;

import android.graphics.Rect;
import android.graphics.RectF;

import app.capture.LivenessParameters;

import org.jetbrains.annotations.NotNull;

public interface FrameCropper {
    @NotNull
    PreviewLayer cropFrame(@NotNull Rect frameRect, @NotNull Rect viewRect, @NotNull Rect faceRect, @NotNull LivenessParameters livenessParameters, @NotNull RectF rectF);
}
