/*
 * Declares a single stop operation for objects that can be halted.
 */
package app.geometry;

public interface Stoppable {
    void stop();
}
