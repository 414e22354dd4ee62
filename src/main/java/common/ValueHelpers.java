package common;

/** Small value helpers. */
public final class ValueHelpers {
    /** The first value when it is known, else the second. */
    public static <T> T first(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
