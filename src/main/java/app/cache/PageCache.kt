package app.cache

import app.checkpoint.HoldCheckpointData
import app.checkpoint.ReadyCheckpointData
import app.checkpoint.ValueHolder
import app.source.PageSource

/**
 * Pending and ready pages use separate holders; the factory starts both at 0.
 */
class PageCache(
    override val pendingPages: ValueHolder<HoldCheckpointData>,
    override val readyPages: ValueHolder<ReadyCheckpointData>,
) : PageSource
