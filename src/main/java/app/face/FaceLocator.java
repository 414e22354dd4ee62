package app.face;

import android.graphics.Bitmap;

import face.Face2;

public interface FaceLocator {
    /**
     * Implementations may return null when no usable face is found.
     */
    Face2 locate(Bitmap bitmap);
}
