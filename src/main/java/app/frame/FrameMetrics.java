package app.frame;

import android.graphics.Bitmap;

import app.geometry.Stoppable;
import app.ui.state.StateHolder;
import face.Face;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * analyzeFrame accepts a null Face. Every result getter may return null except the primitive
 * getScore.
 */
public interface FrameMetrics extends Stoppable {
    @Nullable
    StateHolder analyzeFrame(@NotNull Bitmap bitmap, @Nullable Face face);

    @Nullable
    Bitmap getFrameBitmap();

    float getScore();

    @Nullable
    String getFrameLabel();

    @Nullable
    Double getConfidence();
}
