/*
 * Enumerates liveness session outcomes, each carrying an integer status code from -1 (unverified)
 * to 10 (angle not correct).
 */
package vn.renrirex.ekyc.liveness;

public enum LivenessSessionStatus {
    UNVERIFIED(-1),
    PROCESSING(0),
    VERIFIED(1),
    EXPIRED(2),
    FAILED(3),
    TOO_SMALL(4),
    TOO_LARGE(5),
    OFF_CENTER(6),
    TOO_MANY_FACES(7),
    NO_FACE(8),
    EYE_CLOSED(9),
    ANGLE_NOT_CORRECT(10);

    /**
     * These codes are not ordinals: UNVERIFIED has ordinal 0 but status -1.
     */
    private final int status;

    LivenessSessionStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }
}
