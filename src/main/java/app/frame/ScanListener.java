/*
 * Stoppable scan listener that adds nothing to Stoppable.
 */
package app.frame;

import app.geometry.Stoppable;

public interface ScanListener extends Stoppable {
}
