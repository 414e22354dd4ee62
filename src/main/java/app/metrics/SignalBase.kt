package app.metrics

import connection.ConnectionState
import org.json.JSONObject

abstract class SignalBase(val states: Set<ConnectionState>, val key: String): JsonCallback<JSONObject> {
    /**
     * With only a key, the signal is collected in every connection state.
     */
    constructor(key: String) : this(ConnectionState.entries.toSet(), key)

    // Whether this signal is collected in the given connection state.
    fun supports(state: ConnectionState): Boolean = states.contains(state)

    companion object {
        // Selector 0 (left + right): the signal's key.
        @JvmStatic
        fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            0 -> (args[0] as SignalBase).key
            else -> null
        }
    }
}
