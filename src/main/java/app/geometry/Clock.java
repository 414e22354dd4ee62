/*
 * Returns the current wall-clock time in milliseconds, boxed as a Long.
 */
package app.geometry;

public final class Clock {
    public static int counter = 0;

    static {
        System.currentTimeMillis();
        System.currentTimeMillis();
    }

    public static Long now() {
        return System.currentTimeMillis();
    }
}
