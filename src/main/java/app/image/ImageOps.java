/*
 * Picks one of three helpers from a selector built out of key, seed and mask, and reads its inputs
 * by position from args. One helper checks where a marker sits in the frame, one returns the
 * screen's physical area, and the others crop a bitmap into a greyscale copy.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import app.ui.state.DetectionState;

/**
 * Image operations
 *
 */
public final class ImageOps {
    public static Object runOperation(final Object[] args, final int key, final int seed, final int mask) {
        // The three ints fold into one selector: 1 and 2 pick the branches below, and any other
        // value falls through to cropping.
        switch (565 * seed + -563 * key + 1128 * ~(~key | seed | mask)
                + -564 * (~key | ~(~seed | ~mask) | ~(seed | mask))
                + 564 * (~(~key | ~mask) | ~(key | seed))) {
            /* Checks how far the marker sits from both edges of the frame */
            case 1: {
                final float measLengthPx   = ((Number) args[0]).floatValue();
                final float measSpecHeight = ((Number) args[1]).floatValue();
                final float measSpecWidth  = ((Number) args[2]).floatValue();

                final float overhead = 0.3f;

                /* Half of the marker and the range it can move in */
                final float halfLength = measLengthPx / 2;
                // Both ratios below divide by this float range, so a zero range gives infinity or
                // NaN and throws no exception.
                final float range      = measSpecHeight / 2 - halfLength;

                // Example: length 100, height 1000 and width 150 give half 50 and range 450. Then
                // 100/450 ≈ 0.22 is under 0.3, so MOVE_DOWN. A width of 200 gives 0.33 and goes on
                // to the next test.
                if ((measSpecWidth - halfLength) / range < overhead) {
                    return DetectionState.MOVE_DOWN;
                }

                // With width 200, (1000 - 50 - 200) / 450 ≈ 1.67, so the result is READY.
                if ((measSpecHeight - halfLength - measSpecWidth) / range < overhead) {
                    return DetectionState.MOVE_UP;
                }

                return DetectionState.READY;
            }

            /* Physical size */
            case 2: {
                final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

                // Pixels divided by dpi gives inches, and times 25.4 gives millimetres, so 1080 px
                // at 400 dpi is 68.58 mm. The product is the area in square millimetres.
                return (dm.widthPixels / dm.xdpi * 25.4) * (dm.heightPixels / dm.ydpi * 25.4);
            }

            /* Crop an image */
            default: {
                /* Image to be cropped */
                final Bitmap image = (Bitmap) args[0];

                final int left   = ((Number) args[1]).intValue();
                final int top    = ((Number) args[2]).intValue();
                final int width  = ((Number) args[3]).intValue();
                final int height = ((Number) args[4]).intValue();

                // The size is clamped to the source bitmap but not to what remains past left and
                // top.
                final Bitmap cropped = Bitmap.createBitmap(Math.min(width, image.getWidth()),
                        Math.min(height, image.getHeight()), Bitmap.Config.ARGB_8888);

                if (cropped != null) {
                    final Canvas bitmapCanvas = new Canvas(cropped);
                    final Paint paint = new Paint();

                    /* Set a color matrix with 0 saturation (B&W) */
                    final ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                            0.2126f, 0.7152f, 0.0722f, 0f, 0f,
                            0.2126f, 0.7152f, 0.0722f, 0f, 0f,
                            0.2126f, 0.7152f, 0.0722f, 0f, 0f,
                            0f, 0f, 0f, 0f, 1f,
                            0f
                    });
                    colorMatrix.setSaturation(0f);

                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    // The offset puts source pixel (left, top) at the origin, so with left 100
                    // destination column 0 shows source column 100. Any area past the source edge
                    // stays transparent.
                    bitmapCanvas.drawBitmap(image, -left, -top, paint);
                }
                return cropped;
            }
        }
    }
}
