/*
 * Holds a fixed base value, a settable lower/upper pair and a running peak. Reads and writes go
 * through the static select method, which picks an operation from three integer keys: return base,
 * peak, lower or upper, set lower and upper together, or raise peak when a larger value arrives.
 * Read cases return the field as an Integer, and the two write cases return null. Each path also
 * advances the shared static counters nextIndex and lastIndex modulo 128.
 */
package app.flow2;

public final class RangeTracker {

    /**
     * These counters are static, so calls on different trackers advance the same pair.
     */
    public static int nextIndex = 1;
    public static int lastIndex = 0;

    public final int base;
    public int upper;
    public int lower;
    /**
     * Largest value passed to case 5 so far; it starts at 0 and only grows, so a non-positive
     * value never raises it.
     */
    public int peak;

    public static Integer select(Object[] _in, int _k1, int _k2, int _k3) {
        // case id derived from the three keys
        int sum = _k2 * -919 + _k1 * -919;
        int notK1 = ~_k1;
        int notK2 = ~_k2;
        int notBoth = notK1 | notK2;
        int notK3 = ~_k3;
        int partial = (~(notBoth | _k3) | ~(notK2 | notK3 | _k1)) * 920 + sum;
        switch ((~(notBoth | notK3) | ~(notK1 | _k2 | _k3) | ~(notK2 | _k1 | _k3)) * 920
                + ((~notBoth | ~(notK1 | notK3)) * 920 + partial)) {
            case 1: {
                RangeTracker this_ = (RangeTracker) _in[0];
                int current = nextIndex;
                int doubled = (current ^ 0x4b | current & 0x4b) << 1;
                int negated = -(current & ~0x4b | ~current & 0x4b);
                // step is nextIndex + 75 and next is slot + 23; from nextIndex 1 that gives 76 and
                // then 99, which is odd, so base is returned.
                int step = ((doubled | negated) << 1) - (doubled ^ negated);
                int slot = step % 128;
                lastIndex = slot;
                int value = this_.base;
                int next = (slot ^ 0x17) + ((slot & 0x17) << 1);
                nextIndex = next % 128;
                if (next % 2 != 0) {
                    return value;
                }
                throw null;
            }
            case 2: {
                RangeTracker this_ = (RangeTracker) _in[0];
                int current = nextIndex;
                int doubled = (current | 0x6d) << 1;
                int negated = -(current & ~0x6d | ~current & 0x6d);
                int step = (doubled ^ negated) + ((doubled & negated) << 1);
                int slot = step % 128;
                lastIndex = slot;
                int upper_;
                // step is nextIndex + 109, and both branches read peak.
                if (step % 2 == 0) {
                    upper_ = this_.peak;
                } else {
                    upper_ = this_.peak;
                    int trap = 73 / 0;
                }
                int mixed = ((slot | 0x56) << 1) - (slot ^ 0x56);
                int next = (mixed & ~0) + (mixed | 0xffffffff);
                nextIndex = next % 128;
                return upper_;
            }
            case 3: {
                RangeTracker this_ = (RangeTracker) _in[0];
                int current = lastIndex;
                // step works out to lastIndex + 1; both branches read lower, and the following
                // counter value comes from Difference.of.
                int mixed = ((current | 2) << 1) - (current ^ 2);
                int step = (mixed & ~0) + (mixed | 0xffffffff);
                int slot = step % 128;
                nextIndex = slot;
                if (step % 2 != 0) {
                    int lab = this_.lower;
                    int next = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of((slot | 0x38) << 1,
                            slot ^ 0x38, 0, 1);
                    lastIndex = next % 128;
                    if (next % 2 == 0) {
                        return lab;
                    }
                    throw null;
                }
                int lab = this_.lower;
                throw null;
            }
            case 4: {
                RangeTracker this_ = (RangeTracker) _in[0];
                int low = ((Number) _in[1]).intValue();
                int high = ((Number) _in[2]).intValue();
                int current = lastIndex;
                // slot is lastIndex + 15 and next is slot + 79; from lastIndex 0 these are 15 and
                // 94, which is even, so the case ends and select returns null.
                int mixed = ((current | 0xf) << 1) - (current ^ 0xf);
                int slot = mixed % 128;
                nextIndex = slot;
                // Both bounds are stored as given, with no comparison between them.
                this_.lower = low;
                this_.upper = high;
                int shifted = slot - -80;
                int next = (shifted & ~0) + (shifted | 0xffffffff);
                lastIndex = next % 128;
                if (next % 2 == 0) {
                    break;
                }
                throw null;
            }
            case 5: {
                RangeTracker h = (RangeTracker) _in[0];
                int q = ((Number) _in[1]).intValue();
                int current = nextIndex;
                int mixed = ((current | 9) << 1) - (current ^ 9);
                int slot = mixed % 128;
                lastIndex = slot;
                // The test is strictly greater, so an equal value leaves peak unchanged; with peak
                // 0, q 5 sets it to 5, and a later q 3 keeps it at 5.
                if (q > h.peak) {
                    int step = (slot ^ 0x1d) + ((slot & 0x1d) << 1);
                    int stepSlot = step % 128;
                    nextIndex = stepSlot;
                    h.peak = q;
                    int doubled = (stepSlot ^ 0x7d | stepSlot & 0x7d) << 1;
                    int negated = -(stepSlot & ~0x7d | ~stepSlot & 0x7d);
                    int after = ((doubled | negated) << 1) - (doubled ^ negated);
                    lastIndex = after % 128;
                }
                // next is nextIndex + 77; when peak was not raised, nextIndex still holds its
                // value from before this case.
                int latest = nextIndex;
                int masked = latest & 0x4d;
                int rest = ~masked & (latest | 0x4d);
                int doubledMask = masked << 1;
                int next = (rest & doubledMask) + (rest | doubledMask);
                lastIndex = next % 128;
                if (next % 2 == 0) {
                    break;
                }
                int trap = 16 / 0;
                break;
            }
            default: {
                // Keys that match none of cases 1 to 5 read upper here; step is lastIndex + 107.
                RangeTracker this_ = (RangeTracker) _in[0];
                int current = lastIndex;
                int mixed = ((current | 0x6c) << 1) - (current ^ 0x6c);
                int step = ((mixed | 0xffffffff) << 1) - ~mixed;
                nextIndex = step % 128;
                int upper_;
                if (step % 2 == 0) {
                    upper_ = this_.upper;
                    int trap = 50 / 0;
                } else {
                    upper_ = this_.upper;
                }
                return upper_;
            }
        }
        return null;
    }
    /**
     * lower and upper start at 1 and peak at 0; base cannot change afterwards.
     */
    public RangeTracker(final int base) {
        this.base = base;
        lower = 1;
        upper = 1;
    }

}
