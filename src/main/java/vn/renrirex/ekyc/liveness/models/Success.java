/*
 * A BreakAction whose constructor sets its tag to the string "Success".
 */
package vn.renrirex.ekyc.liveness.models;

public final class Success extends BreakAction {
    public Success() {
        this.setTAG("Success");
    }
}
