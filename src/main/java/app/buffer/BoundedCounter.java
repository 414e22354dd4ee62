/*
 * Keeps an atomic count against a fixed limit. check() and increment() both call the static
 * check(args, a, b, c) with this counter as args[0], and the selector arguments choose the path:
 * increment the count or test the limit. The static fields lastSlot and nextSlot are shared by
 * every instance and are rewritten on each call, while only count itself is atomic.
 */
package app.buffer;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class BoundedCounter {
    /**
     * Static, so shared by all counters; each path stores a mixed value reduced modulo 128 into
     * this field or nextSlot.
     */
    public static int lastSlot = 0;
    public static int nextSlot = 1;
    /**
     * The limit counts as reached when count is greater than or equal to it, so a limit of 3 is
     * reached at the third increment.
     */
    public final int limit;
    @NotNull
    public final AtomicInteger count = new AtomicInteger();

    public BoundedCounter(int limit) {
        this.limit = limit;
    }

    // Whether the count has reached the limit (selector 1).
    public boolean check() {
        // With a=0, b=1, c=0, partial is 1 and the masked sum at the branch is 0, so the total is
        // 1 and the limit test runs.
        return check(new Object[]{this}, 0, 1, 0);
    }

    // Adds one to the count (any other selector).
    public void increment() {
        // With all selectors 0, the total at the branch is 0, which is not 1, so the increment
        // path runs and null is returned.
        check(new Object[]{this}, 0, 0, 0);
    }

    // Depending on a, b and c: increments the count of args[0] and returns null,
    // or returns whether the count has reached the limit.
    public static Boolean check(Object[] args, int a, int b, int c) {
        int notC;
        // partial depends only on the selectors; for (0,1,0) it is 521 + 0 - 520 = 1, and for
        // (0,0,0) it is 0.
        int partial = (b | c) * 521 + ((a | ~((notC = ~c) | b)) * -1042 + (b * -520 + a * 522));
        int notA;
        Boolean result;
        if ((~((notA = ~a) | ~b) | ~(notA | c) | ~(notC | a | b)) * 521 + partial != 1) {
            BoundedCounter counter = (BoundedCounter) args[0];
            int next;
            int masked;
            int merged;
            int mix = ((masked = (next = nextSlot) & 0x71) ^ (merged = next ^ 0x71 | masked)) + ((masked & merged) << 1);
            lastSlot = mix % 128;
            if ((mix % 2 != 0 ? 1 : 0) == 1) {
                counter.count.incrementAndGet();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // The count of args[0] is incremented atomically, so increments from other threads are
            // not lost even though the slot fields are not atomic.
            counter.count.incrementAndGet();
            int last;
            int step = (((last = lastSlot) ^ 0x23 | last & 0x23) << 1) - ~-(last & ~0x23 | ~last & 0x23) - 1;
            nextSlot = step % 128;
            int parity = step % 2;
            // The increment path always yields null, so callers that unbox this result must only
            // use it after a limit test.
            result = null;
        } else {
            BoundedCounter counter = (BoundedCounter) args[0];
            int last;
            int masked;
            int merged;
            int mix = ((masked = (last = lastSlot) & 0x45) & (merged = last ^ 0x45 | masked)) + (masked | merged);
            nextSlot = mix % 128;
            Boolean reached;
            resolved: {
                belowLimit: {
                    if ((mix % 2 == 0 ? 0 : 1) != 1) {
                        int current = counter.count.get();
                        int limit = counter.limit;
                        int marker;
                        try {
                            int trap = 38 / 0;
                            marker = current >= limit ? 27 : 25;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (marker == 25) {
                            break belowLimit;
                        }
                    } else if ((counter.count.get() >= counter.limit ? 0 : 1) == 1) {
                        break belowLimit;
                    }
                    int slot;
                    int low;
                    int high;
                    int doubled;
                    int sum = ((high = ~(low = (slot = lastSlot) & 0x6d) & (slot | 0x6d)) & (doubled = -(-(low << 1)))) + (high | doubled);
                    nextSlot = sum % 128;
                    if ((sum % 2 == 0 ? 48 : 18) != 48) {
                        // Example: with count 5 and limit 5 the test above fails, so control
                        // reaches here and TRUE is returned.
                        return Boolean.TRUE;
                    }
                    try {
                        int trap = 6 / 0;
                        reached = Boolean.TRUE;
                        break resolved;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int next;
                int low;
                int high;
                int sum = ((low = (next = nextSlot) & 0x73) & (high = -(-(next ^ 0x73 | low)))) + (low | high);
                lastSlot = sum % 128;
                if ((sum % 2 != 0 ? 76 : 56) == 56) {
                    // Example: with count 2 and limit 5 control arrives here, and FALSE means the
                    // limit is not yet reached.
                    return Boolean.FALSE;
                }
                try {
                    int trap = 45 / 0;
                    reached = Boolean.FALSE;
                } catch (Throwable e) {
                    throw e;
                }
            }
            result = reached;
        }

        return result;
    }


}
