package app.session

import app.flow2.VideoEncodingStage
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class VideoEncodingStageProvider(
    val component: SessionController,
) : () -> VideoEncodingStage {
    /**
     * Each call builds a new VideoEncodingStage; the three state flows become read-only StateFlow
     * views and clipShapes a read-only SharedFlow.
     */
    override fun invoke(): VideoEncodingStage =
        VideoEncodingStage(
            context = component.context,
            captureState = component.api.cameraInfo.asStateFlow(),
            scratch = component.api.previewSizeState.asStateFlow(),
            viewHolder = component.api.codecChooser.asStateFlow(),
            lifecycle = component.api.statusText,
            connection = component.api.clipShapes.asSharedFlow(),
            tracker = component.api.cameraOutcomes,
            store = component.api.encodedFrames,
            registry = component.state.timer,
            parentJob = component.job,
        )
}
