/*
 * Detects at most one face in a bitmap with Android's FaceDetector and turns it into a smoothed
 * Face. The detector is created on the first call and sized to that bitmap. Each frame is copied
 * to RGB_565, the format that detector requires. A missing face, a near-zero eye distance or a
 * negative size goes to the shared FaceContext as null, which resets its smoothing. Otherwise the
 * eye distance gives a size relative to the bitmap's shorter side, plus a square around the eyes'
 * midpoint.
 */
package app.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import androidx.annotation.Nullable;

import app.log.LogDispatcher;

import face.Face;

public final class FaceLocatorImpl implements FaceLocator {

    public static final String tag = "\uD83D\uDC71 " + FaceLocatorImpl.class.getSimpleName();
    public final FaceContext faceContext = new FaceContext();
    public FaceDetector detector;

    @Nullable
    @Override
    public Face locate(Bitmap bitmap) {
        if (detector == null) {
            detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        final Bitmap rgb565Bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
        detector.findFaces(rgb565Bitmap, faces);
        final FaceDetector.Face face = faces[0];
        if (face == null) {
            return faceContext.buildFaceResult(null);
        } else {
            if (face.eyesDistance() <= 0.000001F) {
                return faceContext.buildFaceResult(null);
            } else {
                final int normalisationFactor = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // Example: eyes 50 px apart in a 640x480 bitmap give 50 / 480 * 2.4 = 0.25.
                final double normalisedWidth = faces[0].eyesDistance() / normalisationFactor * 2.4;
                if (normalisedWidth < 0) {
                    String text = "Negative face size (normalisationFactor=" + normalisationFactor + ", bitmap size[" +
                            bitmap.getWidth() + "," + bitmap.getHeight() + "])";
                    LogDispatcher.log(tag, text);
                    return faceContext.buildFaceResult(null);
                } else {
                    // The face is taken as a square 2.4 eye distances wide around the eyes' midpoint.
                    final float width = (float) (2.4 * faces[0].eyesDistance());
                    final PointF p = new PointF();
                    faces[0].getMidPoint(p);

                    // With midpoint (320, 240) and an eye distance of 50, the width is 120, so the
                    // square spans (260, 180) to (380, 300).
                    final float left = p.x - (width / 2.0f);
                    final float top = p.y - (width / 2.0f);
                    final float right = p.x + (width / 2.0f);
                    final float bottom = p.y + (width / 2.0f);

                    final RectF position = new RectF(left, top, right, bottom);

                    Face faceResult = faceContext.buildFaceResult(new Face(normalisedWidth, position));
                    return faceResult;
                }
            }
        }
    }
}
