/*
 * Stoppable overlay observer with no methods of its own.
 */
package app.frame;

import app.geometry.Stoppable;

public interface OverlayObserver extends Stoppable {
}
