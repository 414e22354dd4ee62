package app.geometry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import app.camera3.Orientation;

/**
 * These operations create new bitmaps in memory.
 */
public final class BitmapOps {

	/**
	 * Rotates the bitmap and, when requested, mirrors it horizontally.
	 * A bitmap that needs neither rotation nor mirroring is returned unchanged.
	 */
	public static Bitmap transformBitmap(Bitmap bitmap, Orientation orientation, Boolean isVertex) {
		// With zero rotation and no mirroring the same instance is returned.
		if (orientation.rotation == 0 && !isVertex) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation.rotation);
		float px = bitmap.getWidth() / 2f;
		float py = bitmap.getHeight() / 2f;
		// The mirror is applied after the rotation, so it flips the rotated image along the
		// output's horizontal axis.
		if (isVertex) {
			matrix.postScale(-1, 1, px, py);
		}
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	/**
	 * Rotates the bitmap and mirrors it horizontally.
	 */
	public static Bitmap transformMirrored(Bitmap bitmap, Orientation orientation) {
		return transformBitmap(bitmap, orientation, Boolean.TRUE);
	}

    /**
     * Crops the bitmap to a smaller size.
     * Note: Use only for reducing size, it will not scale up.
     *
     * @param bitmap The original bitmap to crop.
     * @param left The left coordinate for the crop rectangle.
     * @param top The top coordinate for the crop rectangle.
     * @param width The width of the crop rectangle.
     * @param height The height of the crop rectangle.
     * @return Cropped bitmap.
     */
    public static Bitmap crop(final Bitmap bitmap, final int left, final int top, final int width, final int height) {
    	// Size is capped at the source size. Pixels beyond the source edge stay transparent: for a
    	// 100x80 source, left 90 with width 50 gives 50 columns, only 10 filled.
    	int defaultWidth = (Math.min(width, bitmap.getWidth()));
        int defaultHeight = (Math.min(height, bitmap.getHeight()));
        Bitmap cropped = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
        if (cropped == null) {
            return null;
        }
        // Shift the source so that the crop rectangle starts at the origin
        new Canvas(cropped).drawBitmap(bitmap, -left, -top, new Paint());
        return cropped;
    }
    
}
