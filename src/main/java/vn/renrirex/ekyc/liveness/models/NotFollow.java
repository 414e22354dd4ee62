/*
 * A BreakAction whose constructor sets its tag to the string "NotFollow".
 */
package vn.renrirex.ekyc.liveness.models;

public final class NotFollow extends BreakAction {
    public NotFollow() {
        this.setTAG("NotFollow");
    }
}
