/*
 * Reports a camera's lens facing, orientation and focal length as boxed values.
 */
package app.camera3;

public interface CameraInfoProvider {
    LensFacing getLensFacing();
    Integer getOrientation();
    Float getFocalLength();
}
