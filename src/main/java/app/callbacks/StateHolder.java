/*
 * Stores an int value, an int flag, an int result, a double scale and an AtomicInteger counter for
 * each holder, and reaches them only through the static dispatch method, which picks a getter or
 * setter from three int operands. Each call also advances the two static tick fields shared by
 * every holder. Whether a call returns, returns null or throws depends on the parity of those
 * ticks when the call starts. Every case takes the holder from args[0], and the cases that need a
 * new value read it from args[1] as a Number.
 */
package app.callbacks;

import java.util.concurrent.atomic.AtomicInteger;

import com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps values that are read and written
 * through {@link #dispatch(Object[], int, int, int)}.
 */
public final class StateHolder {

    /**
     * Both ticks are shared by all holders and are rewritten modulo 128 on each call. Java's
     * remainder keeps the sign of the dividend, so a tick stays in 0..127 only while the sum it
     * comes from is non-negative.
     */
    public static int primaryTick = 0;
    public static int secondaryTick = 1;

    public int value;
    public int flag;
    /**
     * Because the field is final, dispatch hands out this same instance rather than a copy of its
     * count.
     */
    public final @NotNull AtomicInteger counter = new AtomicInteger();
    public int result;
    public double scale;

    /**
     * Runs the operation selected by the three operands on the holder in {@code args[0]};
     * the setters take their new value from {@code args[1]}.
     */
    public final static Number dispatch(final Object[] args, final int first, final int second, final int third) {
        int base = second * 246 + first * -244;
        int notSecond = ~second;
        int mixed = (~(notSecond | ~third) | ~(notSecond | first)) * -245 + base;
        int neither = ~(notSecond | third);
        // The selector is a fixed bitwise and arithmetic mix of the three operands. Any result
        // other than 1 to 8 falls to the default case, which reads scale.
        switch ((first | neither) * 245 + (neither * -245 + mixed)) {
            case 1: {
                // returns result
                StateHolder holder = (StateHolder) args[0];
                int tick = secondaryTick;
                int next = tick + 11;
                primaryTick = next % 128;
                int stored = holder.result;
                // With the initial secondaryTick of 1, next is 12, which is even, so result is
                // returned. An even secondaryTick makes next odd, and the division by zero then
                // throws.
                if (next % 2 != 0) {
                    // always throws ArithmeticException
                    int failure = 88 / 0;
                }
                primaryTick = (tick + 27) % 128;
                return stored;
            }
            case 2: {
                // sets scale
                StateHolder holder = (StateHolder) args[0];
                double newScale = ((Number) args[1]).doubleValue();
                int next = primaryTick + 61;
                secondaryTick = next % 128;
                // Scale is written before the parity check, so it changes even when the call then
                // throws. With primaryTick 0, next is 61, which is odd, so the case breaks and
                // returns null.
                holder.scale = newScale;
                if (next % 2 != 0) {
                    break;
                }
                throw null;
            }
            case 3: {
                // stores the given value plus one in result
                StateHolder holder = (StateHolder) args[0];
                int newValue = ((Number) args[1]).intValue();
                int wrapped = (primaryTick + 83) % 128;
                secondaryTick = wrapped;
                holder.result = newValue + 1;
                int after = wrapped + 37;
                primaryTick = after % 128;
                // For example, primaryTick 0 gives wrapped 83 and after 120, which is even, so
                // primaryTick becomes 120 and the call returns null. An odd after throws
                // NullPointerException with result already set.
                if (after % 2 == 0) {
                    break;
                }
                throw null;
            }
            case 4: {
                // returns value
                StateHolder holder = (StateHolder) args[0];
                int wrapped = (primaryTick + 11) % 128;
                secondaryTick = wrapped;
                int current = holder.value;
                // The next primaryTick depends on what Difference.of returns rather than on a
                // plain sum.
                int combined = Difference.of(wrapped, -41, 1, 1);
                primaryTick = combined % 128;
                return current;
            }
            case 5: {
                // updates value and returns the previous one
                StateHolder holder = (StateHolder) args[0];
                secondaryTick = (primaryTick + 105) % 128;
                int previous = holder.value;
                int hash = System.identityHashCode(holder);
                int left = 371 * previous + 371 - 370 * ((previous & hash) | (~hash & 1));
                int right = 370 * ((hash & 1) | (previous & ~hash) | (~previous & ~1)) - 2;
                // The new value is derived from the previous value, the holder's identity hash and
                // the result of Difference.of, and the caller gets only the old value back.
                holder.value = Difference.of(left, right, 1, 1) + 370 * ~(previous | 1);
                int tick = primaryTick;
                secondaryTick = (tick + 71) % 128;
                return previous;
            }
            case 6: {
                // increments flag and returns the previous one
                StateHolder holder = (StateHolder) args[0];
                int tick = primaryTick;
                secondaryTick = (tick + 73) % 128;
                int previous = holder.flag;
                // The flag is incremented before the parity check, so with an odd primaryTick it
                // is still incremented and the call then throws NullPointerException.
                holder.flag = previous + 1;
                int after = tick + 45;
                // This overwrites the secondaryTick written a few lines above.
                secondaryTick = after % 128;
                if (after % 2 != 0) {
                    return previous;
                }
                throw null;
            }
            case 7: {
                // returns counter
                StateHolder holder = (StateHolder) args[0];
                int tick = primaryTick;
                secondaryTick = (tick + 21) % 128;
                AtomicInteger current = holder.counter;
                secondaryTick = (tick + 57) % 128;
                return current;
            }
            case 8: {
                // returns flag
                StateHolder holder = (StateHolder) args[0];
                int next = primaryTick + 79;
                secondaryTick = next % 128;
                // Only an even primaryTick makes next odd and returns the flag.
                if (next % 2 != 0) {
                    return holder.flag;
                }
                throw null;
            }
            default: {
                // returns scale
                StateHolder holder = (StateHolder) args[0];
                int tick = primaryTick;
                int combined = Difference.of(tick, -45, 1, 1);
                secondaryTick = combined % 128;
                double current = holder.scale;
                int after = tick + 51;
                secondaryTick = after % 128;
                // The scale is returned boxed as a Double only when primaryTick is even; otherwise
                // NullPointerException is thrown.
                if (after % 2 != 0) {
                    return current;
                }
                throw null;
            }
        }
        // This line is reached only through the breaks in the scale and result setters, so a
        // successful set returns null.
        return null;
    }
}
