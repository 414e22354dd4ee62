package app.session

import app.flow2.SessionWork

class SessionWorkProvider(
    val component: SessionController,
) : () -> SessionWork {
    /**
     * Each call builds a new SessionWork from the controller's current collaborators.
     */
    override fun invoke(): SessionWork =
        SessionWork(
            context = component.context,
            api = component.api,
            token = component.token,
            sessionCamera = component.sessionCamera,
            encoder = component.encoder,
            signer = component.signer,
            settingsStore = component.getSettingsStore(),
            readiness = component.readiness,
            settings = component.sessionSettings,
            livenessConfig = component.livenessConfig,
            components = component.state,
            sensorSamples = component.events,
            sessionManagerProvider = component.preferences,
            foldMonitor = component.foldMonitor,
            debugInfo = if (component.getSettingsStore().isDebug) {
                // debugInfo is passed only when settingsStore.isDebug is true; otherwise the
                // listener receives null here.
                component.debugInfo
            } else {
                null
            },
            uiBridge = component.settings,
            parentJob = component.job,
        )
}
