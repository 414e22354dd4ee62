/*
 * Routes logging through one static dispatch method keyed by the sum of two ints. The error and
 * warning paths first call dispatch again with keys summing to 3 to get a prefix naming the
 * current thread, put it before the tag, then hand tag and message to AndroidLogger.write with
 * keys that pick its matching Log call. log, d, prty and trc all end in the warning path. Static
 * state and index are shared counters, kept in 0..127 by modulo 128.
 */
package app.log;

public final class LogDispatcher {
    /**
     * The one instance passed as args[0] to each AndroidLogger.write call below.
     */
    public static final AndroidLogger logger = new AndroidLogger();
    public static int state = 0;
    public static int index = 1;

    static {
        // With state still 0, class loading leaves index at 79.
        index = (state + 79) % 128;
    }

    // The call forms of the other files: the same operations as dispatch, and a warning line.
    public static String buildMessage(Object[] args, int key, int keyOffset, int identity) {
        return dispatch(args, key, keyOffset, identity);
    }

    public static String error(Object[] args, int key, int keyOffset, int identity) {
        return dispatch(args, key, keyOffset, identity);
    }

    /**
     * Keys 0 and 0 sum to 0, which reaches the warning branch, so these messages go out through
     * Log.w.
     */
    public static void log(String tag, String msg) {
        dispatch(new Object[]{tag, msg}, 0, 0, 0);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    /**
     * prty and trc pass an empty tag, so the resulting Log tag is only the thread prefix.
     */
    public static void prty(String msg) {
        log("", msg);
    }

    public static void trc(String msg) {
        log("", msg);
    }

    // key + keyOffset picks the operation: 1 logs an error with a throwable, 2 logs an error,
    // 3 returns the current thread prefix, anything else logs a warning
    public static String dispatch(Object[] args, int key, int keyOffset, int identity) {
        int selector = key + keyOffset;
        if (selector == 1) {
            String tag = (String) args[0];
            String msg = (String) args[1];
            Throwable t = (Throwable) args[2];
            index = (state + 93) % 128;
            // Keys sum to 3, so this inner call returns the thread prefix, for example "£ [main] "
            // on a thread named main.
            String prefixedTag = dispatch(new Object[0], -552921470, 552921473, (int) System.currentTimeMillis()) + tag;
            // Keys sum to 1, selecting Log.e with the throwable in AndroidLogger.write.
            AndroidLogger.write(new Object[]{logger, prefixedTag, msg, t}, 1916863620, -1916863619, System.identityHashCode(logger));
            int first = (state + 25) % 128;
            index = first;
            state = (first + 25) % 128;
        } else if (selector == 2) {
            String tag = (String) args[0];
            String msg = (String) args[1];
            int next = index + 65;
            state = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            String prefixedTag = dispatch(new Object[0], -552921470, 552921473, (int) System.currentTimeMillis()) + tag;
            // Keys sum to 2, selecting Log.e without a throwable.
            AndroidLogger.write(new Object[]{logger, prefixedTag, msg}, 2006193920, -2006193918, System.identityHashCode(logger));
            int current = index;
            state = (current + 85) % 128;
            int after = current + 37;
            state = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
        } else if (selector == 3) {
            state = (index + 7) % 128;
            // The trailing space keeps the prefix apart from the tag that callers append to it.
            String prefix = String.format("\u00a3 [%s] ", Thread.currentThread().getName());
            int next = state + 89;
            index = next % 128;
            if (next % 2 == 0) {
                int crash = 56 / 0;
            }
            return prefix;
        } else {
            String tag = (String) args[0];
            String msg = (String) args[1];
            state = (index + 123) % 128;
            String prefixedTag = dispatch(new Object[0], -552921470, 552921473, (int) System.currentTimeMillis()) + tag;
            // Keys sum to 0, so AndroidLogger.write takes its Log.w branch.
            AndroidLogger.write(new Object[]{logger, prefixedTag, msg}, 1315053544, -1315053544, System.identityHashCode(logger));
            int current = state;
            index = (current + 71) % 128;
            int next = current + 87;
            index = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
        }
        // Only selector 3 returns a value; the logging paths return null, so buildMessage and
        // error give null for them.
        return null;
    }
}
