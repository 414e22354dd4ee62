/*
 * Relays websocket session events for a NetworkContext owner to its ScanCallback, which is fetched
 * again on every event. An open reports onConnected. An error is printed and then forwarded as a
 * NetworkException. A close stops any CameraDebugInfo before onClosed. Text and byte messages go
 * back to NetworkContext together with the owner.
 */
package app.net

import app.core.NetworkException
import app.flow2.CameraDebugInfo
import app.socket.SocketSession

/** Observes websocket lifecycle events and relays them to the network context and the callback. */
class SocketListener(private val owner: NetworkContext) : SocketSession.Observer {
    override fun onOpen() {
        val callback = NetworkContext.dispatch(
            arrayOf<Any?>(owner), 698962571, -698962560, System.identityHashCode(owner)
        ) as ScanController.ScanCallback
        callback.onConnected()
    }

    override fun onMessage(message: String) {
        // The String result of this call is cast and not kept. The same call comes first in
        // onBytes, onError and onClose.
        NetworkContext.dispatch(emptyArray<Any?>(), 1961371432, -1961371409, System.currentTimeMillis().toInt()) as String
        NetworkContext.dispatch(arrayOf<Any?>(owner, message), 1283667281, -1283667268, System.identityHashCode(owner))
    }

    override fun onBytes(bytes: ByteArray) {
        NetworkContext.dispatch(emptyArray<Any?>(), 1961371432, -1961371409, System.currentTimeMillis().toInt()) as String
        NetworkContext.dispatch(arrayOf<Any?>(owner, bytes), 75433099, -75433095, System.identityHashCode(owner))
    }

    override fun onError(message: String) {
        // The stack trace is printed before the callback is fetched, so the error shows even if
        // that fetch or its cast throws.
        val error = NetworkException(NetworkContext.tagOf(owner), message)
        error.printStackTrace()
        NetworkContext.dispatch(emptyArray<Any?>(), 1961371432, -1961371409, System.currentTimeMillis().toInt()) as String
        val callback = NetworkContext.dispatch(
            arrayOf<Any?>(owner), 698962571, -698962560, System.identityHashCode(owner)
        ) as ScanController.ScanCallback
        callback.onError(error)
    }

    override fun onClose() {
        NetworkContext.dispatch(emptyArray<Any?>(), 1961371432, -1961371409, System.currentTimeMillis().toInt()) as String
        // Only a debug session has a CameraDebugInfo to stop.
        val controller = NetworkContext.dispatch(
            arrayOf<Any?>(owner), -715934091, 715934103, System.currentTimeMillis().toInt()
        ) as CameraDebugInfo?
        if (controller != null) CameraDebugInfo.dispatch(arrayOf<Any?>(controller), -1982418676, 1982418690, System.identityHashCode(controller))
        // The callback is fetched only after the debug info is stopped, so onClosed comes last.
        val callback = NetworkContext.dispatch(
            arrayOf<Any?>(owner), 698962571, -698962560, System.identityHashCode(owner)
        ) as ScanController.ScanCallback
        callback.onClosed()
    }
}
