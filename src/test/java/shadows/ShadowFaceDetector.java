// Stand-in for the native face finder behind android.media.FaceDetector (a device library that
// Robolectric lacks): it reports the faces that the ML Kit stand-in reads for each frame (the file named
// by the system property renrirex.faces), each as the midpoint of its box and an eye distance of the
// box's width / 2.4, the proportion app.face.FaceLocatorImpl takes a face's width to be.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.FaceDetector;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    private final com.google.mlkit.vision.face.FaceDetector detector = FaceDetection.getClient();
    private List<Face> faces = Collections.emptyList();

    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(FaceDetector.class, "sInitialized", true);
    }

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        Task<List<Face>> task = detector.process(InputImage.fromBitmap(bitmap, 0));
        if (!task.isSuccessful()) {
            throw new IllegalStateException(task.getException());
        }
        faces = task.getResult();
        return faces.size();
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        Face found = faces.get(i);
        Rect box = found.getBoundingBox();
        ReflectionHelpers.setField(face, "mConfidence", 1f);
        ReflectionHelpers.setField(face, "mMidPointX", box.exactCenterX());
        ReflectionHelpers.setField(face, "mMidPointY", box.exactCenterY());
        ReflectionHelpers.setField(face, "mEyesDist", box.width() / 2.4f);
        ReflectionHelpers.setField(face, "mPoseEulerX", found.getHeadEulerAngleX());
        ReflectionHelpers.setField(face, "mPoseEulerY", found.getHeadEulerAngleY());
        ReflectionHelpers.setField(face, "mPoseEulerZ", found.getHeadEulerAngleZ());
    }
}
