// Stand-in for androidx.camera.core.CameraInfo (CameraX is not served here): the bound lens, with
// the characteristics the device's CameraManager reports for it (null when it has no such camera).
package androidx.camera.core;

import android.hardware.camera2.CameraCharacteristics;

public class CameraInfo {
    private final CameraCharacteristics characteristics;

    public CameraInfo(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public CameraCharacteristics getCameraCharacteristics() {
        return characteristics;
    }
}
