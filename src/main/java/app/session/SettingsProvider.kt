package app.session

import app.flow2.DataBroadcaster
import kotlinx.coroutines.flow.asSharedFlow

class SettingsProvider(
    val component: SessionController,
) : () -> DataBroadcaster {
    /**
     * Each call builds a new DataBroadcaster; sessionIdOf() and tokenOf() are evaluated per call,
     * and isRecording is exposed read-only.
     */
    override fun invoke(): DataBroadcaster =
        DataBroadcaster(
            context = component.context,
            id = component.sessionId,
            token = component.token,
            dataSource = component.config.source,
            contextHolder = component.api.isFlashOn.asSharedFlow(),
            repository = component.api.imageEvents,
            params = component.api.frameCount,
            settingsStore = component.getRepository(),
            stateHolder = component.state.sessionConfig,
            viewHolder = component.state.surfaceHandler,
            parentJob = component.job,
        )
}
