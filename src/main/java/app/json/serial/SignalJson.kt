package app.json.serial

import connection.ConnectionState

/** Signals written as JSON for one connection state. */
interface SignalJson<T> {
    fun toJson(type: ConnectionState): T

    fun recordConnectionState(recordType: ConnectionState)
}
