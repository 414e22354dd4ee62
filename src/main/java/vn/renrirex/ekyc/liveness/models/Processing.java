/*
 * A BreakAction whose constructor sets its tag to the string "Processing".
 */
package vn.renrirex.ekyc.liveness.models;

public final class Processing extends BreakAction {
    public Processing() {
        this.setTAG("Processing");
    }
}
