/*
 * Declares two value holders, one for hold-checkpoint data and one for ready-checkpoint data.
 */
package app.source

import app.checkpoint.HoldCheckpointData
import app.checkpoint.ReadyCheckpointData
import app.checkpoint.ValueHolder

interface CheckpointSource {
    val holdCheckpoint: ValueHolder<HoldCheckpointData>
    val readyCheckpoint: ValueHolder<ReadyCheckpointData>
}
