package app.flow2

import app.frame.Command2
import app.frame.FlashWithColor
import kotlinx.coroutines.flow.FlowCollector

class ThumbnailCollector(
    private val owner: FeedRepository
) : FlowCollector<FlashWithColor> {
    override suspend fun emit(value: FlashWithColor) {
        // Fields are renamed on the way: progress becomes thumbnail, and estimatedDurationMillis
        // becomes timestamp.
        owner.onDetectionState(
            Command2.GpaCommand.FlashWithColorCommand(
                color = value.color,
                thumbnail = value.progress,
                timestamp = value.estimatedDurationMillis
            )
        )
    }
}
