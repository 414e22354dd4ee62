package app.session

import app.flow2.CameraDebugInfo
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Factory for creating state flow aggregator
 * Combines all camera state flows into unified controller
 */
class StateFlowFactory(val owner: SessionController) {
    
    /**
     * Create camera controller from all state flows
     * @return CameraDebugInfo with aggregated state flows
     */
    fun createState(): CameraDebugInfo = CameraDebugInfo(
        owner.api.cameraInfo.asStateFlow(),
        owner.api.previewSizeState.asStateFlow(),
        owner.api.statusText.asStateFlow(),
        owner.api.cameraType.asStateFlow(),
        with(owner.getEventReporter().container) {
            // These are read-only views, so CameraDebugInfo consumers can observe these states
            // but cannot emit into them.
            with(faceDetectionStats.primaryState) {
                asStateFlow()
            }
        },
        with(owner.getEventReporter().container.sessions) {
            // owner.getEventReporter().container is read once per argument, left to right, rather than once
            // for all.
            state.asStateFlow()
        },
        owner.getEventReporter().container.faceDetectionStats.secondaryState.asStateFlow(),
        owner.getEventReporter().container.stateHolder.state.asStateFlow(),
        owner.api.surfaceSize.asStateFlow(),
        owner.api.sessionId.asStateFlow(),
        owner.api.messageEvents.asSharedFlow(),
        owner.api.analysisEvents.asSharedFlow(),
        owner.api.errorCode,
        owner.job
    )
}
