package app.session

import app.flow2.AuthState
import kotlinx.coroutines.flow.asStateFlow

class AuthStateProvider(
    val component: SessionController,
) : () -> AuthState {
    /**
     * Each call builds a new AuthState; the controller itself is passed as fragment, with
     * previewState and detectionState read-only.
     */
    override fun invoke(): AuthState =
        AuthState(
            context = component.context,
            fragment = component,
            isSessionActive = component.config.isActive,
            profileEvents = component.api.previewState.asStateFlow(),
            registry = component.api.metricEvents,
            auditLogger = component.api.isStable,
            storage = component.api.detectionState.asStateFlow(),
            librarySettings = component.api.isTorchOn,
            parentJob = component.job,
        )
}
