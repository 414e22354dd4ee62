/*
 * Marker for a stoppable scan observer; it has no methods.
 */
package app.frame;

import app.geometry.Stoppable;

public interface ScanObserver extends Stoppable {
}
