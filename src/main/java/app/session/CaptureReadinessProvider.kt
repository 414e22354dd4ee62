package app.session

import app.flow2.CaptureReadiness
import kotlinx.coroutines.flow.asStateFlow

class CaptureReadinessProvider(
    val component: SessionController,
) : () -> CaptureReadiness {
    /**
     * Each call builds a new CaptureReadiness; the controller itself is passed as graph, with
     * profile and cameraInfo read-only.
     */
    override fun invoke(): CaptureReadiness =
        CaptureReadiness(
            context = component.context,
            graph = component,
            isSessionActive = component.config.isActive,
            profileEvents = component.api.profile.asStateFlow(),
            registry = component.api.failureEvents,
            readyState = component.api.isStable,
            cameraInfo = component.api.cameraInfo.asStateFlow(),
            torchOn = component.api.isTorchOn,
            parentJob = component.job,
        )
}
