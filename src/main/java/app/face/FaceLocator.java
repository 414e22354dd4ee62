/*
 * Finds a face in a bitmap and returns it as a Face, or null.
 */
package app.face;

import android.graphics.Bitmap;

import face.Face;

public interface FaceLocator {
    Face locate(Bitmap bitmap);
}
