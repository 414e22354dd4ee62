package app.session

import app.flow2.NavigationState
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class NavigationStateProvider(
    val component: SessionController,
) : () -> NavigationState {
    /**
     * Each call builds a new NavigationState; the three state flows become read-only StateFlow
     * views and resultEvents a read-only SharedFlow.
     */
    override fun invoke(): NavigationState =
        NavigationState(
            context = component.context,
            captureState = component.api.detectionState.asStateFlow(),
            scratch = component.api.previewSizeState.asStateFlow(),
            viewHolder = component.api.lightingState.asStateFlow(),
            lifecycle = component.api.statusText,
            connection = component.api.resultEvents.asSharedFlow(),
            tracker = component.api.stepEvents,
            store = component.api.faceEvents,
            registry = component.state.timer,
            parentJob = component.job,
        )
}
