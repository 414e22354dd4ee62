/*
 * Holds three immutable boolean flags and computes equality and hash codes through one static
 * dispatcher, serviceCall, which picks a branch from the sum of its selector and offset. Each call
 * into the dispatcher, and each toString, also rewrites the static counters sequence and
 * sequenceSeed. All instances share these counters, and the parity of the counters steers some
 * branches. The two-argument constructor takes its forced flag from a bit mask and clears the
 * other two flags.
 */
package app.frame;

import app.model.Arithmetic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlagSet {
    public final boolean forced;
    public final boolean interactive;
    public final boolean fresh;
    /**
     * These static counters are written by toString and serviceCall. They start at 0 and 1, and
     * most updates reduce them modulo 128.
     */
    public static int sequence = 0;
    public static int sequenceSeed = 1;

    public FlagSet(boolean forced, boolean interactive, boolean fresh) {
        this.forced = forced;
        this.interactive = interactive;
        this.fresh = fresh;
    }

    /**
     * When bit 1 of mask is set, forced becomes false; otherwise the argument is kept. interactive
     * and fresh are always false. Example: (true, 6) gives forced true, and (true, 7) gives forced
     * false.
     */
    public FlagSet(boolean forced, int mask) {
        this((1 & mask) != 0 ? false : forced, false, false);
    }

    public FlagSet() {
        // Mask 7 has bit 1 set, so every flag is false.
        this(false, 7);
    }

    /** Whether the capture screen prompts the user while it checks the face. */
    public boolean isEnabled() {
        return interactive;
    }

    @Override
    @NotNull
    public String toString() {
        String text = "synchronized(for=" + this.forced + ", int=" + this.interactive + ", new=" + this.fresh + ')';
        // toString also moves the shared counter: with sequenceSeed at its start value of 1,
        // sequence becomes 50.
        sequence = (sequenceSeed + 49) % 128;
        return text;
    }

    @Override
    public int hashCode() {
        // -2008491757 + 2008491757 is 0, which matches no case, so hashing runs in the default
        // branch.
        return ((Integer) serviceCall(new Object[]{this}, -2008491757, 2008491757, System.identityHashCode(this))).intValue();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // -1446552381 + 1446552384 is 3, which selects the field-by-field comparison branch.
        return ((Boolean) serviceCall(new Object[]{this, other}, -1446552381, 1446552384, System.identityHashCode(this))).booleanValue();
    }

    // Dispatches on selector + offset: 1, 2 and 4 read a flag, 3 compares, anything else hashes.
    // Every path advances the rolling counters; a wrong counter parity deliberately fails
    // (division by zero or a null throw).
    public static Object serviceCall(Object[] args, int selector, int offset, int identity) {
        switch (selector + offset) {
            case 1: {
                FlagSet flags = (FlagSet) args[0];
                // Trace from the start state: sequence 0 gives next 47, sequenceSeed 47, check 98
                // and sequence 98. Since 98 is even, forced is returned.
                int next = sequence + 47;
                sequenceSeed = next % 128;
                boolean value = flags.forced;
                int check = sequenceSeed + 51;
                sequence = check % 128;
                if (check % 2 != 0) {
                    int fault = 33 / 0;
                }
                return value;
            }
            case 2: {
                FlagSet flags = (FlagSet) args[0];
                int next = sequenceSeed + 79;
                sequence = next % 128;
                if (next % 2 == 0) {
                    return flags.interactive;
                }
                boolean value = flags.interactive;
                throw new NullPointerException();
            }
            case 3: {
                FlagSet flags = (FlagSet) args[0];
                Object other = args[1];
                // From the start state, sequenceSeed 1 gives next 20 and current 20. That value is
                // even, so the comparison goes on.
                int seed = sequenceSeed;
                int next = seed + 19;
                int current = next % 128;
                sequence = current;
                if (next % 2 != 0) {
                    throw new NullPointerException();
                }
                // The same reference counts as equal at once, before any field is read.
                if (flags == other) {
                    sequence = (seed + 111) % 128;
                    return Boolean.TRUE;
                }
                // The result is true only when other is a FlagSet whose forced, interactive and
                // fresh all match. A null or non-FlagSet other, or any field that differs, ends in
                // FALSE.
                if (other instanceof FlagSet) {
                    FlagSet that = (FlagSet) other;
                    if (flags.forced == that.forced) {
                        if (flags.interactive == that.interactive) {
                            if (flags.fresh == that.fresh) {
                                int check = seed + 35;
                                sequence = check % 128;
                                if (check % 2 != 0) {
                                    int fault = 37 / 0;
                                }
                                return Boolean.TRUE;
                            }
                            int step = (current + 105) % 128;
                            sequenceSeed = step;
                            sequence = (step + 118 - 1) % 128;
                            return Boolean.FALSE;
                        }
                        int step = (current + 55) % 128;
                        sequenceSeed = step;
                        int check = step + 85;
                        sequence = check % 128;
                        if (check % 2 != 0) {
                            int fault = 70 / 0;
                        }
                    } else {
                        sequenceSeed = (current + 35) % 128;
                        int check = current + 115;
                        sequenceSeed = check % 128;
                        if (check % 2 == 0) {
                            throw new NullPointerException();
                        }
                    }
                } else {
                    sequence = (seed + 75) % 128;
                    int check = seed + 69;
                    sequence = check % 128;
                    if (check % 2 != 0) {
                        throw new NullPointerException();
                    }
                }
                return Boolean.FALSE;
            }
            case 4: {
                FlagSet flags = (FlagSet) args[0];
                int next = sequence + 109;
                int current = next % 128;
                sequenceSeed = current;
                boolean value = flags.fresh;
                if (next % 2 == 0) {
                    int fault = 29 / 0;
                }
                sequence = (current + 69) % 128;
                return value;
            }
            default: {
                FlagSet flags = (FlagSet) args[0];
                // With sequence at 0, next is 101 and current is 101. After toString has set
                // sequence to 50, next is 151 and current is 23.
                int next = sequence + 101;
                int current = next % 128;
                sequenceSeed = current;
                int forcedBit = flags.forced ? 1 : 0;
                if (next % 2 == 0) {
                    int fault = 28 / 0;
                }
                if (forcedBit != 0) {
                    int mixed = current + 77;
                    int mixedSeed = mixed % 128;
                    sequence = mixedSeed;
                    forcedBit = 1;
                    int combined = Arithmetic.subtractAll(mixed, 2, mixedSeed, -38, 1);
                    sequenceSeed = combined % 128;
                }
                // The hash is ((forcedBit * 31) + interactiveBit) * 31 + freshBit, the usual
                // 31-based field hash. Example: with forced and interactive both true, it is (31 +
                // 1) * 31 = 992 before freshBit is added.
                int result = forcedBit * 31;
                int interactiveBit = flags.interactive ? 1 : 0;
                if (interactiveBit != 0) {
                    sequenceSeed = (sequence + 31) % 128;
                    interactiveBit = 1;
                }
                result = (result + interactiveBit) * 31;
                int freshBit = flags.fresh ? 1 : 0;
                // When fresh is false, freshBit stays 0. When fresh is true, freshBit is 1 for an
                // even combined value and 0 for an odd one.
                if (freshBit != 0) {
                    int seed = sequenceSeed;
                    int combined = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(seed ^ 0x36,
                            (seed & 0x36) << 1, 0, 1);
                    sequence = combined % 128;
                    freshBit = combined % 2 != 0 ? 0 : 1;
                }
                sequenceSeed = (sequence + 33) % 128;
                return result + freshBit;
            }
        }
    }
}
