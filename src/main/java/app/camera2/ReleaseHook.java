package app.camera2;

/** Releases what a camera part holds. */
public interface ReleaseHook {
    void release();
}
