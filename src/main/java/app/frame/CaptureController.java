/*
 * Declares a stoppable controller with start and cancel calls.
 */
package app.frame;

import app.geometry.Stoppable;

public interface CaptureController extends Stoppable {
    void start();

    void cancel();
}
