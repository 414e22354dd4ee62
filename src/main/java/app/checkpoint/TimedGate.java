package app.checkpoint;

/**
 * A checkpoint that records a mark time and a closing time and reports the time between them
 *
 * <p>Times are recorded with millisecond resolution.
 */
public final class TimedGate {
    public static int cursor = 0;

    public static int marker = 1;

    public static Object advance(final Object[] p, final int i, final int j, final int flag) {
        // the selector depends on i + j only; flag takes no part
        int bucket = i + j;

        // Selector sums 1, 2 and 3 report elapsed time, stamp lastTime and read started; any other
        // sum runs the start step.
        if (bucket == 1) {
            TimedGate g = (TimedGate) p[0];
            int counter = cursor;
            int step = counter + 39;
            marker = step % 128;
            // On the subtraction path the result is startTime minus lastTime in milliseconds, e.g.
            // 5000 and 3200 give 1800.
            long elapsed = step % 2 == 0 ? g.startTime / g.lastTime : g.startTime - g.lastTime;
            int next = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(counter, -107, 1, 1);
            marker = next % 128;
            return elapsed;
        } else if (bucket == 2) {
            TimedGate g = (TimedGate) p[0];
            int step = marker + 7;
            cursor = step % 128;
            if (step % 2 != 0) {
                g.lastTime = System.currentTimeMillis();
                throw null;
            }
            // lastTime takes wall-clock milliseconds, so a clock change between the two stamps
            // shifts the reported elapsed time.
            g.lastTime = System.currentTimeMillis();
            step = marker + 87;
            cursor = step % 128;
            if (step % 2 != 0) {
                int trap = 58 / 0;
            }
            return null;
        } else if (bucket == 3) {
            TimedGate g = (TimedGate) p[0];
            int step = marker + 75;
            int reduced = step % 128;
            cursor = reduced;
            boolean closed = g.started;
            step = reduced + 107;
            marker = step % 128;
            if (step % 2 != 0) {
                return closed;
            }
            throw null;
        } else {
            TimedGate g = (TimedGate) p[0];
            int step = cursor + 79;
            int reduced = step % 128;
            marker = reduced;
            if (step % 2 != 0 ? g.lastTime == 0L : g.lastTime == 1L) {
                step = reduced + 115;
                cursor = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
            } else if (g.started) {
                step = reduced + 13;
                cursor = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
            } else {
                // started is set only here, so startTime is stamped once; later calls leave it
                // unchanged.
                g.started = true;
                g.startTime = System.currentTimeMillis();
                step = cursor + 59;
                marker = step % 128;
            }
            return null;
        }
    }

    // The metric's forms of the selectors: 3 whether closed, 2 marks the start, any other closes, 1
    // the time between the two.
    public boolean isSet() {
        return (Boolean) advance(new Object[]{this}, 0, 3, 0);
    }

    public void start() {
        advance(new Object[]{this}, 0, 2, 0);
    }

    public void stop() {
        advance(new Object[]{this}, 0, 0, 0);
    }

    public long elapsed() {
        return (Long) advance(new Object[]{this}, 0, 1, 0);
    }

    /**
     * Time recorded when the gate is closed
     */
    public long startTime;

    /**
     * Time of the last visit
     */
    public long lastTime;

    /**
     * Whether startTime has been recorded
     */
    public boolean started;
}
