/*
 * Stoppable probe listener; it declares no methods of its own.
 */
package app.frame;

import app.geometry.Stoppable;

public interface ProbeListener extends Stoppable {}
