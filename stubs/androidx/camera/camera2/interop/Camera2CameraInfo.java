// Stand-in for androidx.camera.camera2.interop.Camera2CameraInfo (CameraX is not served here).
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCharacteristics;
import androidx.camera.core.CameraInfo;

public final class Camera2CameraInfo {
    private Camera2CameraInfo() {}

    public static CameraCharacteristics extractCameraCharacteristics(CameraInfo cameraInfo) {
        CameraCharacteristics characteristics = cameraInfo.getCameraCharacteristics();
        // This stub takes the characteristics from its own CameraInfo getter and throws
        // IllegalArgumentException when there are none, whereas CameraX reads them from its
        // Camera2 camera implementation.
        if (characteristics == null) throw new IllegalArgumentException("The device reports no characteristics for this camera");
        return characteristics;
    }
}
