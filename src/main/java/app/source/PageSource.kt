package app.source

import app.checkpoint.HoldCheckpointData
import app.checkpoint.ReadyCheckpointData
import app.checkpoint.ValueHolder

interface PageSource {
    val pendingPages: ValueHolder<HoldCheckpointData>
    val readyPages: ValueHolder<ReadyCheckpointData>
}
