/*
 * Bundles a kind code, an action and a float payload with the clock time read at construction;
 * equality and hashing compare payload contents and that stamp.
 */
package app.flow2

import app.geometry.Clock

class NativeRecord(val kind: Int, val action: String, val payload: FloatArray) {
    val stamp: Long = Clock.now()
    override fun equals(other: Any?): Boolean = other is NativeRecord &&
        kind == other.kind && action == other.action && payload.contentEquals(other.payload) && stamp == other.stamp
    override fun hashCode(): Int = ((kind * 31 + action.hashCode()) * 31 + payload.contentHashCode()) * 31 + stamp.hashCode()
    /**
     * The stamp is left out, so two unequal records can print alike.
     */
    override fun toString(): String = "native(new=" + kind + ", do=" + action + ", for=" + payload.contentToString() + ")"
}
