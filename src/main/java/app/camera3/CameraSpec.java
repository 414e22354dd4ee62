/*
 * Declares the read-only description a camera exposes: version, lens facing, id and API type.
 */
package app.camera3;

public interface CameraSpec {
    int getVersion();

    LensFacing getLensFacing();

    String getId();
    CameraType getCameraType();
}
