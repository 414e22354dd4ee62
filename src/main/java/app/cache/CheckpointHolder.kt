package app.cache

import app.checkpoint.HoldCheckpointData
import app.checkpoint.ReadyCheckpointData
import app.checkpoint.ValueHolder
import app.source.CheckpointSource

/**
 * The hold and ready checkpoints use separate holders; the factory starts both at 0.
 */
class CheckpointHolder(
    override val holdCheckpoint: ValueHolder<HoldCheckpointData>,
    override val readyCheckpoint: ValueHolder<ReadyCheckpointData>,
) : CheckpointSource
