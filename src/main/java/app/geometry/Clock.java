package app.geometry;

public final class Clock {
    static {
        System.currentTimeMillis();
        System.currentTimeMillis();
    }

    /**
     * Boxed Long: compare results with equals, not ==.
     */
    public static Long now() {
        return System.currentTimeMillis();
    }
}
