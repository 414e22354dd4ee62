package app.session

import flow.DataBroadcaster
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
            id = component.sessionIdOf(),
            token = component.tokenOf(),
            dataSource = component.config.source,
            contextHolder = component.api.isRecording.asSharedFlow(),
            repository = component.api.imageEvents,
            params = component.api.frameCount,
            v = component.repository,
            stateHolder = component.state.settings,
            viewHolder = component.state.stamp,
            parentJob = component.storeOf(),
        )
}
