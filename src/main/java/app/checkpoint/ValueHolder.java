package app.checkpoint;

import org.jetbrains.annotations.Nullable;

/**
 * A value holder
 *
 * @param <T> the type of the held value
 */
public final class ValueHolder<T> {
    public static int cursor = 0;

    public static int marker = 1;

    /**
     * Stores {@code p[1]} into the holder {@code p[0]} and returns null when {@code i + j != 1},
     * otherwise returns the value held by {@code p[0]}.
     */
    @SuppressWarnings("unchecked")
    public static Object dispatch(final Object[] p, final int i, final int j, final int flag) {
        // the selector depends on i + j only; flag takes no part
        int bucket = i + j;
        // Any selector sum other than 1 stores p[1] and returns null; only a sum of exactly 1
        // reads the held value back.
        if (bucket != 1) {
            ValueHolder<Object> h = (ValueHolder<Object>) p[0];
            Object newValue = p[1];
            int counter = marker;
            int step = counter + 3;
            cursor = step % 128;
            if (step % 2 != 0) {
                h.value = newValue;
                int trap = 42 / 0;
            } else {
                h.value = newValue;
            }
            step = counter + 87;
            cursor = step % 128;
            return null;
        } else {
            ValueHolder<?> h = (ValueHolder<?>) p[0];
            int step = cursor + 0x5D;
            marker = step % 128;
            Object result = h.value;
            if (step % 2 == 0) {
                int trap = 12 / 0;
            }
            return result;
        }
    }

    /**
     * The value
     */
    public @Nullable T value;

    /**
     * Both other constructors end here, so a holder built without a value starts out holding null.
     */
    public ValueHolder(final @Nullable T value) {
        this.value = value;
    }

    /**
     * mask is ignored; this constructor always leaves the holder empty.
     */
    public ValueHolder(final int mask) {
        this(null);
    }

    public ValueHolder() {
        this(0);
    }
}
