package app.session

import app.flow2.VideoEncodingStage
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class VideoEncodingStageProvider(
    val component: SessionController,
) : () -> VideoEncodingStage {
    /**
     * Each call builds a new VideoEncodingStage; the three state flows become read-only StateFlow
     * views and resultEvents a read-only SharedFlow.
     */
    override fun invoke(): VideoEncodingStage =
        VideoEncodingStage(
            context = component.context,
            captureState = component.api.cameraInfo.asStateFlow(),
            scratch = component.api.previewSizeState.asStateFlow(),
            viewHolder = component.api.codecChooser.asStateFlow(),
            lifecycle = component.api.statusText,
            connection = component.api.resultEvents.asSharedFlow(),
            tracker = component.api.stepEvents,
            store = component.api.faceEvents,
            registry = component.state.timer,
            parentJob = component.job,
        )
}
