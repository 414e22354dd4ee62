package app.camera3;

/** A camera whose characteristics cannot be used. */
public final class CameraError extends Exception {
    public CameraError(String message) {
        super(message);
    }
}
