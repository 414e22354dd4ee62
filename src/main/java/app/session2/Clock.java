/*
 * Returns System.currentTimeMillis, boxed into a Long, as wall-clock epoch milliseconds.
 */
package app.session2;

public final class Clock {
    public static Long current_time_millis() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
