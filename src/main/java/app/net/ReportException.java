/*
 * Checked exception that wraps another exception as its cause, adding no message.
 */
package app.net;

public final class ReportException extends Exception {
    public ReportException(Exception exc) {
        super(exc);
    }
}
