/*
 * Converts each flash item from the model's flash flow into one GpaFlashWithColor command, which
 * the capture screen model wraps in a single UI update.
 */
package app.flow2

import app.frame.UiCommand
import app.frame.FlashWithColor
import kotlinx.coroutines.flow.FlowCollector

class FlashCommandCollector(
    private val owner: CaptureScreenModel
) : FlowCollector<FlashWithColor> {
    /**
     * Called once per flash item by FlashCollectCoroutine; the update goes out through tryEmit, so
     * a full UI buffer drops this flash instead of suspending collection.
     */
    override suspend fun emit(value: FlashWithColor) {
        // The flash is passed on field for field.
        owner.onDetectionState(
            UiCommand.GpaCommand.GpaFlashWithColor(
                color = value.color,
                progress = value.progress,
                estimatedDurationMillis = value.estimatedDurationMillis
            )
        )
    }
}
