/*
 * Runs one of five operations on the StateDispatcher passed in argv[0], chosen by a bitwise
 * formula over p, q and r: read offsetY, set target, read target, set both offsets, or read
 * offsetX. Every operation rewrites the static counter, and only the set-target operation writes
 * slot. Both are shared by all instances, so the result of a call depends on the calls before it.
 * Several branches throw NullPointerException or ArithmeticException depending on the parity of
 * those values.
 */
package app.imaging;

import app.camera3.Orientation;

public final class StateDispatcher {
    /**
     * Shared by all instances; every dispatch assigns it through % 128, which keeps the sign of a
     * negative left side.
     */
    public static int counter = 1;
    /**
     * Written only in the set-target case, from counter plus 105; every other case reads it as its
     * starting value.
     */
    public static int slot = 0;

    /**
     * Set by the set-target case and returned by the read-target case.
     */
    public Orientation target;

    public int offsetX;
    public int offsetY;

    public static Object dispatch(Object[] argv, int p, int q, int r) {
        int notP = ~p;
        int notQ = ~q;
        int notR = ~r;
        int notPQ = notP | notQ;
        int partial = (~(notPQ | r) | ~(notQ | notR | p)) * 497 + (~notPQ * 497 + (q * -496 + p * -496));
        // The three arguments pick the operation through a bitwise formula; some parities of the
        // shared counters make an operation fail on purpose.
        switch ((~(notP | notR) | ~(notP | q) | ~(notQ | p | r)) * 497 + partial) {
            case 1: {
                // argv[0] must be a StateDispatcher in every case; any other object throws
                // ClassCastException.
                StateDispatcher owner1 = (StateDispatcher) argv[0];
                int m1 = slot;
                counter = (m1 + 11) % 128;
                int value = owner1.offsetY;
                int mixed = m1 & -92 | ~m1 & 91;
                int carry = -(-((m1 & 91) << 1));
                // mixed is m1 ^ 91 and carry is twice m1 & 91, so this is (m1 + 91) % 128. With
                // slot 0, counter ends at 91, and the earlier assignment is overwritten.
                counter = (((mixed | carry) << 1) - (mixed ^ carry)) % 128;
                return value;
            }
            case 2: {
                StateDispatcher owner2 = (StateDispatcher) argv[0];
                Orientation orientationArg = (Orientation) argv[1];
                int current = counter;
                int xored = current ^ 105;
                // Equals (counter + 105) % 128; from the initial counter 1, slot becomes 106.
                slot = (((xored | current & 105) << 1) - xored) % 128;
                int m2 = slot;
                owner2.target = orientationArg;
                // Reduces to m2 + 3. For slot 106 this gives 109, which is odd, so the call
                // returns null instead of throwing.
                int step = ((m2 ^ 3 | m2 & 3) << 1) - ~-(m2 & -4 | ~m2 & 3) - 1;
                counter = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return null;
            }
            case 3: {
                StateDispatcher owner3 = (StateDispatcher) argv[0];
                int m3 = slot;
                // Equals slot + 117, so an odd slot makes step even and the division by zero below
                // throws ArithmeticException.
                int step = ((m3 | 117) << 1) - (m3 & -118 | ~m3 & 117);
                counter = step % 128;
                if (step % 2 == 0) {
                    int r5 = 26 / 0;
                }
                return owner3.target;
            }
            case 4: {
                StateDispatcher owner4 = (StateDispatcher) argv[0];
                // Any Number is accepted; intValue truncates fractional or wider values.
                int nx = ((Number) argv[1]).intValue();
                int ny = ((Number) argv[2]).intValue();
                int m4 = slot;
                counter = ((m4 & -28 | ~m4 & 27) + ((m4 & 27) << 1)) % 128;
                owner4.offsetX = nx;
                owner4.offsetY = ny;
                // Equals slot + 103, so the call throws NullPointerException when slot is odd,
                // after the offsets have already been stored.
                int step = (m4 ^ 103) + ((m4 & 103) << 1);
                counter = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return null;
            }
            default: {
                StateDispatcher owner = (StateDispatcher) argv[0];
                int l = slot;
                // The result becomes counter, and an even result throws ArithmeticException before
                // offsetX is read.
                int y = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(l, -40, 0, 1);
                counter = y % 128;
                int x = owner.offsetX;
                if (y % 2 == 0) {
                    int f = 86 / 0;
                }
                // Equals slot + 53, so offsetX is returned only for an even slot; an odd slot
                // throws NullPointerException.
                int next = (l & 54) + (l | 54) - 1;
                counter = next % 128;
                if (next % 2 != 0) {
                    return x;
                }
                throw null;
            }
        }
    }
}
