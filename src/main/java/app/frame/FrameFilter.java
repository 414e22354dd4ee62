/*
 * Marker for a stoppable frame filter; it adds no methods.
 */
package app.frame;

import app.geometry.Stoppable;

public interface FrameFilter extends Stoppable {
}
