/*
 * Enumerates five face target states; code is a mutable public static.
 */
package app.frame;

public enum FaceDistanceState {
    NO_TARGET,
    HAS_TARGET,
    FINISHED,
    TOO_FAR,
    TOO_CLOSE;

    public static int code = 113;

    FaceDistanceState() {
    }
}
