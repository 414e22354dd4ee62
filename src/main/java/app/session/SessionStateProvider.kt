package app.session

import app.flow2.SessionState
import kotlinx.coroutines.flow.asStateFlow

class SessionStateProvider(
    val component: SessionController,
) : () -> SessionState {
    /**
     * Builds a new SessionState on every call, read-only views of sensorTypes and isFlashOn
     * included.
     */
    override fun invoke(): SessionState =
        SessionState(
            context = component.context,
            token = component.token,
            settings = component.config,
            connection = component.connection,
            sessionState = component.api.sensorTypes.asStateFlow(),
            lifecycle = component.api.isFlashOn.asStateFlow(),
            frame = component.signer,
            scope = component.job,
        )
}
