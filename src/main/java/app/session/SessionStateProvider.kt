package app.session

import flow.SessionState
import kotlinx.coroutines.flow.asStateFlow

class SessionStateProvider(
    val component: SessionController,
) : () -> SessionState {
    /**
     * Builds a new SessionState on every call, read-only views of qualityState and isFlashOn
     * included.
     */
    override fun invoke(): SessionState =
        SessionState(
            context = component.context,
            token = component.tokenOf(),
            settings = component.config,
            connection = component.client,
            sessionState = component.api.qualityState.asStateFlow(),
            lifecycle = component.api.isFlashOn.asStateFlow(),
            frame = component.database,
            scope = component.scopeOf(),
        )
}
