/*
 * Builds a SessionSettingsHolder from the controller as a zero-argument function, returning a new
 * holder per call. Inputs come from the controller's api, state and config, and each holder gets
 * the controller's job as parent.
 */
package app.session

import app.flow2.SessionSettingsHolder
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Nothing is read at construction; values are taken from the controller only when invoke runs.
 */
class SettingsProvider(
    val component: SessionController,
) : () -> SessionSettingsHolder {
    /**
     * Each call builds a new SessionSettingsHolder; sessionIdOf() and tokenOf() are evaluated per call,
     * and isRecording is exposed read-only.
     */
    override fun invoke(): SessionSettingsHolder =
        SessionSettingsHolder(
            context = component.context,
            id = component.sessionId,
            token = component.token,
            dataSource = component.config.source,
            contextHolder = component.api.isFlashOn.asSharedFlow(),
            repository = component.api.imageEvents,
            params = component.api.frameCount,
            settingsStore = component.getSettingsStore(),
            stateHolder = component.state.sessionConfig,
            viewHolder = component.state.surfaceHandler,
            parentJob = component.job,
        )
}
