package app.geometry

import android.os.Looper

// Thread lookups for reports.
object ThreadPools {
    // Selector 0 (left + right): the main thread's current stack trace.
    @JvmStatic
    fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
        0 -> Looper.getMainLooper().thread.stackTrace
        else -> null
    }
}
