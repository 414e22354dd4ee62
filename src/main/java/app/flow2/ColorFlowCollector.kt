/*
 * Converts each collected flash event into a color event on the controller's state machine. It
 * resolves the flash component's color resource through the controller's context and measures
 * progress against the controller's flash plan.
 */
package app.flow2

import androidx.core.content.ContextCompat
import app.frame.FlashEvent
import app.model.MapProvider
import kotlinx.coroutines.flow.FlowCollector

internal class ColorFlowCollector(private val repository: GpaController) : FlowCollector<FlashEvent> {
    override suspend fun emit(value: FlashEvent) {
        val color = ContextCompat.getColor(
            GpaController.getContext(repository),
            MapProvider.getColorRes(value.flashComponent)
        )
        GpaController.getStateMachine(repository).transition(
            GpaController.Event.ColorEvent(
                computedColor = color,
                flashProgress = value.flashNumber.toFloat() / GpaController.getFlashPlan(repository).flashNumber,
                durationMs = value.flashDurationMillis,
                isAboveThreshold = value.flashNumber >= GpaController.getFlashPlan(repository).flashNumber * 0.8
            )
        )
    }
}
