package app.camera3;

/** Which way a camera's lens faces. */
public enum LensFacing {
    FRONT,
    BACK,
    EXTERNAL
}
