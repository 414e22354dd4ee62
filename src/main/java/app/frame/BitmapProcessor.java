package app.frame;

import android.graphics.Bitmap;

import app.flow2.BitmapContinuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BitmapProcessor {
    /**
     * This has the suspend shape: it returns the result, or the suspended marker and resumes
     * through the continuation.
     */
    @Nullable
    Object processBitmap(@NotNull Bitmap bitmap, @NotNull BitmapContinuation bitmapContinuation);
}
