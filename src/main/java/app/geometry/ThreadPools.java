package app.geometry;

import android.os.Looper;

/**
 * Thread lookups for reports.
 */
public final class ThreadPools {
    // Selector 0 (left + right): the main thread's current stack trace.
    public static Object dispatch(Object[] args, int left, int right, int noise) {
        switch (left + right) {
            case 0:
                return Looper.getMainLooper().getThread().getStackTrace();
            default:
                return null;
        }
    }
}
