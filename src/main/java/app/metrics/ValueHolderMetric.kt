package app.metrics

import app.checkpoint.ValueHolder
import connection.ConnectionState

/**
 * Base for metrics backed by a [ValueHolder]; the single-argument constructor uses the
 * "total_sent_bytes" key and all connection states.
 */
abstract class ValueHolderMetric<T>(
    key: String,
    val source: ValueHolder<T>,
    states: Set<ConnectionState>,
) : SignalBase(states, key) {

    /**
     * Equivalent to passing every ConnectionState value, so this metric applies in all states.
     */
    constructor(source: ValueHolder<T>) :
        this("total_sent_bytes", source, ConnectionState.values().toSet())

    companion object {
        @JvmStatic
        fun getSource(args: Array<Any?>): ValueHolder<*> = (args[0] as ValueHolderMetric<*>).source

        // The states a metric is collected in; none given means all of them.
        fun statesOf(states: Set<ConnectionState?>?): Set<ConnectionState> =
            states?.filterNotNull()?.toSet() ?: ConnectionState.values().toSet()
    }
}
