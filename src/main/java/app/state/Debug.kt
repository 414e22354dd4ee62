/*
 * Writes a debug log line tagged with the receiver scope's simple class name.
 */
package app.state

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal inline fun CoroutineScope.debug(message: () -> String) {
    Log.d(javaClass.simpleName, message())
}
