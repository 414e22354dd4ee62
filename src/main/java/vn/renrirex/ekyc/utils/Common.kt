/*
 * Shared helpers: hex text for byte arrays, liveness version numbers, a connectivity check and a
 * blocking HTTP fetch.
 */
package vn.renrirex.ekyc.utils

import android.content.Context
import android.net.ConnectivityManager
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each byte is read unsigned and padded to two lowercase hex digits, so [10, -1] gives 0aff rather
 * than a minus sign.
 */
@ExperimentalUnsignedTypes
fun ByteArray.toHex() = asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }

enum class RENRIREX_LOG_LEVEL { DEBUG, INFO, WARNING, ERROR }

/** The checked form of [HasEventFlowKt.debugCheckImmediateMainDispatcher], callable from suspend code. */
suspend fun debugCheckImmediateMainDispatcher() {
    // The continuation goes to the non-suspending check, whose return value becomes this call's
    // result.
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Unit> {
        HasEventFlowKt.debugCheckImmediateMainDispatcher(it)
    }
}

class Common {
    enum class LIVENESS_VERSION(val version: Int) {
        PASSIVE(1),
        SEMI_ACTIVE(2),
        ACTIVE(3),
    }

    companion object {
        fun isOnline(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            @Suppress("DEPRECATION")
            return manager.activeNetworkInfo?.isConnected == true
        }

        /** The model position text the server answers at [url]. */
        fun getModelPosition(url: String): String {
            // Blocks on the network, so it cannot run on Android's main thread; each timeout is 10
            // seconds, a non-200 answer gives an empty string, and I/O failures throw.
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            return if (conn.responseCode == HttpURLConnection.HTTP_OK) conn.inputStream.bufferedReader().use { it.readText() } else ""
        }
    }
}
