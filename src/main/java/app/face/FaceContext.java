/*
 * Smooths successive face results. The face's confidence value goes through an exponential
 * smoother and its bounds through a rectangle spring. A null face resets both, so old values don't
 * carry into the next face.
 */
package app.face;

import android.graphics.RectF;

import app.geometry.ExponentialSmoother;
import app.geometry.RectSpring;

import face.Face;

public final class FaceContext {

    public final ExponentialSmoother smoother = new ExponentialSmoother(0.2);
    public final RectSpring tracker = new RectSpring();

    public FaceContext() {
    }

    public Face buildFaceResult(Face face) {
        if (face == null) {
            // No usable face: smoothing starts afresh with the next one.
            smoother.reset();
            tracker.reset();
            return null;
        }
        return build(face.confidence, face.getBounds());
    }

    /**
     * When the bounds are null, the tracker is left as it was, so the returned rectangle is the
     * last tracked one.
     */
    private Face build(double faceSize, RectF desiredFacePosition) {
        smoother.update(faceSize);
        if (desiredFacePosition != null) {
            tracker.update(desiredFacePosition);
        }
        return new Face(smoother.getValue(), tracker.getRect());
    }
}
