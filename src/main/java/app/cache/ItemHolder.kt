/*
 * Exposes a ValueHolder of CounterState as the ItemSource items property.
 */
package app.cache

import app.checkpoint.CounterState
import app.checkpoint.ValueHolder
import app.source.ItemSource

class ItemHolder(override val items: ValueHolder<CounterState>) : ItemSource
