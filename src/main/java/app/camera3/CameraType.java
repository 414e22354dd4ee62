/*
 * Lists the camera API types a CameraSpec can report; Camera2Spec reports CAMERA2.
 */
package app.camera3;

public enum CameraType {
    CAMERA1,
    CAMERA2;

    public static int flowState = 121;
}
