/*
 * Enumerates the three outcomes of a liveness action: failed, success and timeout.
 */
package vn.renrirex.ekyc.liveness.models;

public enum LivenessActionStatus {
    FAILED,
    SUCCESS,
    TIMEOUT;

    private LivenessActionStatus() {
    }
}
