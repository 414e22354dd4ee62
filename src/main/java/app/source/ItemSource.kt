/*
 * Declares a single value holder of CounterState for implementers to expose.
 */
package app.source

import app.checkpoint.CounterState
import app.checkpoint.ValueHolder

interface ItemSource {
    val items: ValueHolder<CounterState>
}
