/*
 * Declares a captured camera frame that exposes its timestamp, a bitmap, raw bytes and a preview.
 */
package app.camera3;

import android.graphics.Bitmap;

public interface CameraFrame {
	long getTimestamp();
	Bitmap getBitmap(int downscaling);
	byte[] getBytes(int format);

	Bitmap getPreview();
}
