/*
 * A BreakAction whose constructor sets its tag to the string "Timeout".
 */
package vn.renrirex.ekyc.liveness.models;

public final class Timeout extends BreakAction {
    public Timeout() {
        this.setTAG("Timeout");
    }
}
