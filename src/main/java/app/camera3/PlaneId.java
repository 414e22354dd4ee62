package app.camera3;

/** The planes of a YUV_420_888 image, in the image's plane order. */
public enum PlaneId {
    Y,
    U,
    V
}
