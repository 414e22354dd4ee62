/*
 * Describes one camera by its numeric index and lens facing, always reporting the CAMERA1 type;
 * getVersion returns the index and getId is that same index as decimal text.
 */
package app.camera3;

import androidx.annotation.NonNull;

public final class Camera1Spec implements CameraSpec {
    public final int index;
    public final LensFacing cameraLensFacing;
    public Camera1Spec(int id, @NonNull LensFacing realFacing) {
        this.index = id;
        this.cameraLensFacing = realFacing;
    }

    @Override
    public final int getVersion() {
        return index;
    }

    @Override
    public final LensFacing getLensFacing() {
        return cameraLensFacing;
    }

    @Override
    public final String getId() {
        // For index 0 the id is "0", so id and version always agree.
        return String.valueOf(getVersion());
    }

    @Override
    public final CameraType getCameraType() {
        return CameraType.CAMERA1;
    }

    @NonNull
    @Override
    public final String toString() {
        return "Camera1Spec{" +
            "index=" + index +
            ", cameraLensFacing=" + cameraLensFacing +
            '}';
    }
}
