/*
 * Stoppable frame observer that declares nothing beyond Stoppable.
 */
package app.frame;

import app.geometry.Stoppable;

public interface FrameObserver extends Stoppable {
}
