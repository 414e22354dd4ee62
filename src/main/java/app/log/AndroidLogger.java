/*
 * Forwards a tag and message taken from an argument array to Android's Log, choosing the call by
 * the sum of two int keys; LogDispatcher calls it after putting a thread prefix on the tag. Static
 * lastCode and errorCount are rewritten in every branch, kept in 0..127 by modulo 128, and shared
 * by all callers.
 */
package app.log;

import android.util.Log;

public final class AndroidLogger {
    public static int lastCode = 0;
    public static int errorCount = 1;

    // key + keyOffset picks the call: 1 is Log.e with a throwable, 2 is Log.e, anything else is Log.w
    public static void write(Object[] args, int key, int keyOffset, int identity) {
        int selector = key + keyOffset;
        if (selector == 1) {
            // args[0] holds an AndroidLogger, then tag and message; only this branch reads a
            // Throwable at args[3].
            AndroidLogger self = (AndroidLogger) args[0];
            String tag = (String) args[1];
            String msg = (String) args[2];
            Throwable t = (Throwable) args[3];
            // With lastCode 0 this sets errorCount to 31, and the step after Log.e sets lastCode
            // to (31 + 55) % 128 = 86.
            errorCount = (lastCode + 31) % 128;
            Log.e(tag, msg, t);
            int next = errorCount + 55;
            lastCode = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        } else if (selector == 2) {
            AndroidLogger self = (AndroidLogger) args[0];
            String tag = (String) args[1];
            String msg = (String) args[2];
            lastCode = (errorCount + 95) % 128;
            Log.e(tag, msg);
            errorCount = (lastCode + 91) % 128;
        } else {
            AndroidLogger self = (AndroidLogger) args[0];
            String tag = (String) args[1];
            String msg = (String) args[2];
            errorCount = (lastCode + 41) % 128;
            Log.w(tag, msg);
            int next = errorCount + 53;
            lastCode = next % 128;
            if (next % 2 != 0) {
                int crash = 12 / 0;
            }
        }
    }
}
