// Stand-in for ML Kit's Face (com.google.mlkit:face-detection, not served here): a detected face with
// the values the liveness actions read (box in frame pixels, head angles in degrees).
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;

    public Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Up and down: positive when the face looks up. */
    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    /** Left and right: positive when the face turns to its own left. */
    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    /** Tilt within the image plane: positive counter-clockwise. */
    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }
}
