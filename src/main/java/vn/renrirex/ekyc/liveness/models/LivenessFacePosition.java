/*
 * Enumerates detected head poses, including two tilts and an undetermined fallback.
 */
package vn.renrirex.ekyc.liveness.models;

public enum LivenessFacePosition {
    LEFT,
    RIGHT,
    STRAIGHT,
    UP,
    DOWN,
    TILT_LEFT,
    TILT_RIGHT,
    NOT_DETERMINE;

    private LivenessFacePosition() {
    }
}
