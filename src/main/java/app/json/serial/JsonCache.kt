package app.json.serial

import connection.ConnectionState

/** Signals written as JSON for one connection state. */
interface JsonCache<T> {
    fun toJson(type: ConnectionState): T

    fun forEachElement(recordType: ConnectionState)
}
