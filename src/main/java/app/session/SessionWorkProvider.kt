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
            isCaptureReady = component.api,
            token = component.token,
            detection = component.loader,
            extractor = component.scheduler,
            adapter = component.db,
            repository = component.getRepository(),
            config = component.worker,
            calculator = component.network,
            job = component.storage,
            parseCapture = component.state,
            previewProvider = component.events,
            sessionManagerProvider = component.preferences,
            monitorProvider = component.foldMonitor,
            httpManagerProvider = if (component.getRepository().isDebug) {
                // handler is passed only when repository.isDebug is true; otherwise the
                // listener receives null here.
                component.handler
            } else {
                null
            },
            inferenceCoreManagerProvider = component.settings,
            parentJob = component.job,
        )
}
